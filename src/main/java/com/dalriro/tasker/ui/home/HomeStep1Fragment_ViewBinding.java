/*
 * Binds HomeStep1Fragment's mNote and rvHomeStep1 fields by id on top of the base class bindings,
 * and clears them in unbind. A second unbind throws IllegalStateException, because the first call
 * sets target to null.
 */
package com.dalriro.tasker.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeStep1Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeStep1Fragment target;

  public HomeStep1Fragment_ViewBinding(HomeStep1Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.mNote = Utils.findRequiredViewAsType(source, R.id.mNote, "field 'mNote'", TextView.class);
    target.rvHomeStep1 = Utils.findRequiredViewAsType(source, R.id.rvHomeStep1, "field 'rvHomeStep1'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNote = null;
    target.rvHomeStep1 = null;

    super.unbind();
  }
}
