/*
 * Connects ReportFragment's four TextView fields to views found by id in the source view, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is absent or the view has
 * another type; the quoted field name is used in that error.
 */
package com.dalriro.tasker.ui.menu.report;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mCurrentDay = Utils.findRequiredViewAsType(source, R.id.mCurrentDay, "field 'mCurrentDay'", TextView.class);
    target.mCurrentMonth = Utils.findRequiredViewAsType(source, R.id.mCurrentMonth, "field 'mCurrentMonth'", TextView.class);
    target.mMonthPre = Utils.findRequiredViewAsType(source, R.id.mMonthPre, "field 'mMonthPre'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mTotal, "field 'mTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mCurrentDay = null;
        target.mCurrentMonth = null;
        target.mMonthPre = null;
        target.mTotal = null;

    // The superclass clears its own bindings after this class's fields are cleared.
    super.unbind();
  }
}
