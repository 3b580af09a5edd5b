/*
 * Binds the XRecyclerView with id rvTab2 into the tab's field after the parent binding runs.
 * unbind nulls that field and the target before calling the parent, and a second unbind throws
 * IllegalStateException.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class Tab2_Calendar_ViewBinding extends BaseFragment_ViewBinding {
  private Tab2_Calendar target;

  public Tab2_Calendar_ViewBinding(Tab2_Calendar target, View source) {
    super(target, source);
    this.target = target;

    target.rvTab2 = Utils.findRequiredViewAsType(source, R.id.rvTab2, "field 'rvTab2'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    Tab2_Calendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab2 = null;

    super.unbind();
  }
}
