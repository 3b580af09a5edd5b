/*
 * Sets HelpFragment's WebView and spinner fields from an inflated view tree and clears them again.
 * The constructor fills both fields at once, and unbind may run only once; after it, the fragment
 * holds no reference to either view.
 */
package com.dalriro.tasker.ui.menu.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class HelpFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HelpFragment target;

    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another type makes this lookup throw, naming the field.
        target.wbHelpWeb = Utils.findRequiredViewAsType(source, R.id.wvHelpWeb, "field 'wbHelpWeb'", WebView.class);
        target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail at the check above.
        this.target = null;

        target.wbHelpWeb = null;
        target.mProcessWaiting = null;

        super.unbind();
    }
}
