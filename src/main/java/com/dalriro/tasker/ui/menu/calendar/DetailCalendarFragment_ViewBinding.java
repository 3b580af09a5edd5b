/*
 * Adds the btnNhanViec button to the bindings the parent HomeStep2Fragment binding already makes.
 * The constructor calls the parent first. unbind clears this field and the target before letting
 * the parent clear its own, and it throws if called twice.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.home.HomeStep2Fragment_ViewBinding;

public class DetailCalendarFragment_ViewBinding extends HomeStep2Fragment_ViewBinding {
  private DetailCalendarFragment target;

  public DetailCalendarFragment_ViewBinding(DetailCalendarFragment target, View source) {
    super(target, source);
    this.target = target;

    target.btnNhanViec = Utils.findRequiredViewAsType(source, R.id.btnNhanViec, "field 'btnNhanViec'", Button.class);
  }

  @Override
  public void unbind() {
    DetailCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNhanViec = null;

    super.unbind();
  }
}
