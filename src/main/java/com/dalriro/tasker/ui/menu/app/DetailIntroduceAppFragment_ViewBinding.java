/*
 * Connects DetailIntroduceAppFragment's mWebView and mProcessWaiting to views in its layout once
 * the base class has bound its own, and unbind nulls both before calling the base unbind.
 */
package com.dalriro.tasker.ui.menu.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class DetailIntroduceAppFragment_ViewBinding extends BaseFragment_ViewBinding {
    private DetailIntroduceAppFragment target;

    public DetailIntroduceAppFragment_ViewBinding(DetailIntroduceAppFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DetailIntroduceAppFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProcessWaiting = null;

        super.unbind();
    }
}
