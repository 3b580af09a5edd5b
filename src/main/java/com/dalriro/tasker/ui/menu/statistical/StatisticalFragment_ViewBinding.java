/*
 * Connects StatisticalFragment to its layout. The constructor fills the fragment's four count text
 * views and attaches a debouncing click listener to each of the four row views, forwarding each
 * tap to the matching fragment method. The row views are kept in this object's own fields so that
 * unbind can detach their listeners. unbind then nulls the fragment's fields and these references
 * before the base binding unbinds.
 */
package com.dalriro.tasker.ui.menu.statistical;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class StatisticalFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StatisticalFragment target;

  /**
   * Kept only so that unbind can remove the listeners; the fragment has no fields for these rows.
   */
  private View mLLAllJobs;
  private View mLLSuccess;
  private View mLLPending;
  private View mLLWaiting;

  public StatisticalFragment_ViewBinding(final StatisticalFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvThanhCong = Utils.findRequiredViewAsType(source, R.id.tvThanhCong, "field 'tvThanhCong'", TextView.class);
    target.tvToanBoViec = Utils.findRequiredViewAsType(source, R.id.tvToanBoViec, "field 'tvToanBoViec'", TextView.class);
    target.tvDangXuLy = Utils.findRequiredViewAsType(source, R.id.tvDangXuLy, "field 'tvDangXuLy'", TextView.class);
    target.tvDangCho = Utils.findRequiredViewAsType(source, R.id.tvDangCho, "field 'tvDangCho'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.mLLAllJobs, "method 'onAllJobs'");
    mLLAllJobs = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // onAllJobs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllJobs();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLSuccess, "method 'onSuccess'");
    mLLSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuccess();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLPending, "method 'onPending'");
    mLLPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPending();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLWaiting, "method 'onWaiting'");
    mLLWaiting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaiting();
      }
    });
  }

  @Override
  public void unbind() {
    StatisticalFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on row
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThanhCong = null;
    target.tvToanBoViec = null;
    target.tvDangXuLy = null;
    target.tvDangCho = null;

    mLLAllJobs.setOnClickListener(null);
    mLLAllJobs = null;
    mLLSuccess.setOnClickListener(null);
    mLLSuccess = null;
    mLLPending.setOnClickListener(null);
    mLLPending = null;
    mLLWaiting.setOnClickListener(null);
    mLLWaiting = null;

    super.unbind();
  }
}
