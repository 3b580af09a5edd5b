/*
 * Binds the step 1 list view by its ID onto the fragment's mReView field and clears it on unbind.
 * A missing view makes the lookup throw, and unbinding twice throws IllegalStateException.
 */
package com.dalriro.tasker.ui.registerService;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class RegisterServiceStep1_ViewBinding extends BaseFragment_ViewBinding {
  private RegisterServiceStep1 target;

  public RegisterServiceStep1_ViewBinding(RegisterServiceStep1 target, View source) {
    super(target, source);

    this.target = target;

    target.mReView = Utils.findRequiredViewAsType(source, R.id.mReView, "field 'mReView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisterServiceStep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReView = null;

    super.unbind();
  }
}
