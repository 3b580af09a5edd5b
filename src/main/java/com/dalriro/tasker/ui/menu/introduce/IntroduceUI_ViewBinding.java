/*
 * Sets IntroduceUI's invite-code TextView and routes clicks on the share view to onShare. The
 * constructor fills the field and attaches the listener. unbind reverses both steps exactly once
 * and then lets the base binding release its own views.
 */
package com.dalriro.tasker.ui.menu.introduce;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class IntroduceUI_ViewBinding extends BaseFragment_ViewBinding {
    private IntroduceUI target;
    /**
     * Kept as a field so unbind can detach the listener it set.
     */
    private View shareCodeView;

    public IntroduceUI_ViewBinding(final IntroduceUI target, View source) {
        super(target, source);

        this.target = target;

        target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.mInviteCode, "field 'mInviteCode'", TextView.class);
        shareCodeView = Utils.findRequiredView(source, R.id.mShareCode, "method 'onShare'");
        // The debouncing listener ignores taps that arrive before the previous tap has been
        // handled, so a quick double tap opens only one chooser.
        shareCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
    }

    @Override
    public void unbind() {
        IntroduceUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInviteCode = null;

        // Detaching the listener stops the view from calling into the fragment after bindings are
        // cleared.
        shareCodeView.setOnClickListener(null);
        shareCodeView = null;

        super.unbind();
    }
}
