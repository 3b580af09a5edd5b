/*
 * Connects ReceiveMoneyFragment's web view and progress bar by id after the base binding runs.
 * unbind nulls both fields before the base binding unbinds. Because target is cleared first, any
 * second unbind throws IllegalStateException.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class ReceiveMoneyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReceiveMoneyFragment target;

  public ReceiveMoneyFragment_ViewBinding(ReceiveMoneyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required: a missing id or a wrong view type fails here, with the field name
    // in the message.
    target.wvReceive = Utils.findRequiredViewAsType(source, R.id.wvReceive, "field 'wvReceive'", WebView.class);
    target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReceiveMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvReceive = null;
    target.mProcessWaiting = null;

    super.unbind();
  }
}
