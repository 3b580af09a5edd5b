/*
 * Binds the XRecyclerView with id rvTab1 into the tab's field after the parent binding runs.
 * unbind clears that field and the target reference before the parent's unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class Tab1_Calendar_ViewBinding extends BaseFragment_ViewBinding {
  private Tab1_Calendar target;

  public Tab1_Calendar_ViewBinding(Tab1_Calendar target, View source) {
    super(target, source);
    this.target = target;

    target.rvTab1 = Utils.findRequiredViewAsType(source, R.id.rvTab1, "field 'rvTab1'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    Tab1_Calendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab1 = null;

    super.unbind();
  }
}
