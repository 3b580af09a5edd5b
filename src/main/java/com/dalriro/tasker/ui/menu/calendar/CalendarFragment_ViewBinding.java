/*
 * Binds CalendarFragment's tab host, found by the platform tabhost id, when constructed; unbind
 * clears it before the parent binding releases its views.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import butterknife.internal.Utils;

import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class CalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;

    super.unbind();
  }
}
