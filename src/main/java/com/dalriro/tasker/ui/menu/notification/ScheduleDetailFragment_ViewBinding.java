/*
 * Butter Knife binding for ScheduleDetailFragment. After the base binding runs, the constructor
 * keeps the target and assigns all 23 of the fragment's bound view fields by id, checking each
 * view's type. unbind nulls the same fields and then unbinds the base.
 */
package com.dalriro.tasker.ui.menu.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class ScheduleDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ScheduleDetailFragment target;

  public ScheduleDetailFragment_ViewBinding(ScheduleDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so info_jobs_fragment must contain every id below.
    target.mServiceCode = Utils.findRequiredViewAsType(source, R.id.mServiceCode, "field 'mServiceCode'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.mCategory, "field 'mCategory'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.mService, "field 'mService'", TextView.class);
    target.mLLDayStart = Utils.findRequiredViewAsType(source, R.id.mLLDayStart, "field 'mLLDayStart'", LinearLayout.class);
    target.mLLNumDay = Utils.findRequiredViewAsType(source, R.id.mLLNumDay, "field 'mLLNumDay'", LinearLayout.class);
    target.mDayStart = Utils.findRequiredViewAsType(source, R.id.mDayStart, "field 'mDayStart'", TextView.class);
    target.mLLServiceCode = Utils.findRequiredViewAsType(source, R.id.mLLServiceCode, "field 'mLLServiceCode'", LinearLayout.class);
    target.mLLTransfer = Utils.findRequiredViewAsType(source, R.id.mLLTransfer, "field 'mLLTransfer'", LinearLayout.class);
    target.mLLAddress = Utils.findRequiredViewAsType(source, R.id.mLLAddress, "field 'mLLAddress'", LinearLayout.class);
    target.mLLPhone = Utils.findRequiredViewAsType(source, R.id.mLLPhone, "field 'mLLPhone'", LinearLayout.class);
    target.mLLService = Utils.findRequiredViewAsType(source, R.id.mLLService, "field 'mLLService'", LinearLayout.class);
    target.mLLCategory = Utils.findRequiredViewAsType(source, R.id.mLLCategory, "field 'mLLCategory'", LinearLayout.class);
    target.mTimeStart = Utils.findRequiredViewAsType(source, R.id.mTimeStart, "field 'mTimeStart'", TextView.class);
    // The id mUserName and the field mUsername differ in case; the description string names the
    // field.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUsername'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.mPayMoney, "field 'mPayMoney'", TextView.class);
    target.mNumDay = Utils.findRequiredViewAsType(source, R.id.mNumDay, "field 'mNumDay'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", TextView.class);
    target.mTransfer = Utils.findRequiredViewAsType(source, R.id.mTransfer, "field 'mTransfer'", TextView.class);
    // These three back the end-date row that setLayoutVisiable shows when an end day or end time
    // is present.
    target.mLLDayEnd = Utils.findRequiredViewAsType(source, R.id.mLLDayEnd, "field 'mLLDayEnd'", LinearLayout.class);
    target.mDayEnd = Utils.findRequiredViewAsType(source, R.id.mDayEnd, "field 'mDayEnd'", TextView.class);
    target.mTimeEnd = Utils.findRequiredViewAsType(source, R.id.mTimeEnd, "field 'mTimeEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleDetailFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views it was bound to, so any
    // read of them after unbind sees null.
    target.mServiceCode = null;
    target.mCategory = null;
    target.mService = null;
    target.mLLDayStart = null;
    target.mLLNumDay = null;
    target.mDayStart = null;
    target.mLLServiceCode = null;
    target.mLLTransfer = null;
    target.mLLAddress = null;
    target.mLLPhone = null;
    target.mLLService = null;
    target.mLLCategory = null;
    target.mTimeStart = null;
    target.mUsername = null;
    target.mAddress = null;
    target.mPrice = null;
    target.mPayMoney = null;
    target.mNumDay = null;
    target.mPhone = null;
    target.mTransfer = null;
    target.mLLDayEnd = null;
    target.mDayEnd = null;
    target.mTimeEnd = null;

    // The base unbind runs last, the reverse of the constructor, which calls the base binding
    // first.
    super.unbind();
  }
}
