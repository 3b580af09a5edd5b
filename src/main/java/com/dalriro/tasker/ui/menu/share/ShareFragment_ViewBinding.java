/*
 * Connects ShareFragment's RecyclerView to the layout by id, after the base binding has run.
 * unbind clears that field and then lets the base binding unbind last.
 */
package com.dalriro.tasker.ui.menu.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class ShareFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShareFragment target;

  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rvShare, "field 'rvShare'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShare = null;

    super.unbind();
  }
}
