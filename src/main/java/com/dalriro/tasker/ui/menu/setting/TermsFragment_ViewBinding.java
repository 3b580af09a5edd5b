/*
 * Connects a TermsFragment to its layout: after the base binding runs, the constructor finds the
 * web view and progress bar by id and stores them in the fragment's fields, and unbind nulls those
 * fields before the base binding unbinds.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class TermsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TermsFragment target;

  public TermsFragment_ViewBinding(TermsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.wvTerms = Utils.findRequiredViewAsType(source, R.id.wvTerms, "field 'wvTerms'", WebView.class);
    target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    // A second unbind finds target already cleared and throws here, so the fields are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTerms = null;
    target.mProcessWaiting = null;

    super.unbind();
  }
}
