/*
 * Sets IntroduceFriend's WebView and spinner fields from an inflated view tree and clears them on
 * unbind. The base binding runs first on the way in and last on the way out, so this class handles
 * only its own two fields.
 */
package com.dalriro.tasker.ui.menu.introduce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class IntroduceFriend_ViewBinding extends BaseFragment_ViewBinding {
    private IntroduceFriend target;

    public IntroduceFriend_ViewBinding(IntroduceFriend target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id or the view is not a WebView.
        target.wvIntroduceFriend = Utils.findRequiredViewAsType(source, R.id.wvIntroduceFriend, "field 'wvIntroduceFriend'", WebView.class);
        target.mProcessWaiting = Utils.findRequiredViewAsType(source, R.id.mProcessWaiting, "field 'mProcessWaiting'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        IntroduceFriend target = this.target;
        // A second unbind fails here, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvIntroduceFriend = null;
        target.mProcessWaiting = null;

        super.unbind();
    }
}
