/*
 * Binds AboutFragWeb's web view and progress bar with Butter Knife after the base binding has run,
 * and clears both on unbind before handing over to the base unbind.
 */
package com.dalriro.tasker.ui.menu.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class AboutFragWeb_ViewBinding extends BaseFragment_ViewBinding {
    private AboutFragWeb target;

    public AboutFragWeb_ViewBinding(AboutFragWeb target, View source) {
        super(target, source);

        this.target = target;

        // The layout id wvHelpWeb feeds the field wvAbout; a missing view, or one that is not a
        // WebView, throws here with the quoted field name.
        target.wvAbout = Utils.findRequiredViewAsType(source, R.id.wvHelpWeb, "field 'wvAbout'", WebView.class);
        target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AboutFragWeb target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvAbout = null;
        target.mProcessWaiting = null;

        super.unbind();
    }
}
