/*
 * Connects HomeFragment's three view fields and routes clicks on btnLeft and btnCall to onBtnLeft
 * and onCall. Both click listeners are DebouncingOnClickListener instances, which ignore rapid
 * repeat clicks. The clicked views are kept so unbind can detach their listeners. BaseFragment's
 * own bindings are handled by the superclass on both bind and unbind.
 */
package com.dalriro.tasker.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;
import com.synnapps.carouselview.CarouselView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HomeFragment target;

    private View btnLeftView;
    private View btnCallView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        // The superclass binds its fields before this class adds its own.
        super(target, source);
        this.target = target;

        target.customCarouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'customCarouselView'", CarouselView.class);
        // btnLeft is both a field and a click target, so it is found once and then cast for the
        // field.
        View view = Utils.findRequiredView(source, R.id.btnLeft, "field 'mBtnLeft' and method 'onBtnLeft'");
        target.mBtnLeft = Utils.castView(view, R.id.btnLeft, "field 'mBtnLeft'", ImageView.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLeft();
            }
        });
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'rvItem'", RecyclerView.class);
        // btnCall is bound only for its click method; no field holds it.
        view = Utils.findRequiredView(source, R.id.btnCall, "method 'onCall'");
        btnCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customCarouselView = null;
        target.mBtnLeft = null;
        target.rvItem = null;

        // Detaching the listeners stops the views from keeping the fragment reachable after
        // unbind.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnCallView.setOnClickListener(null);
        btnCallView = null;

        // The superclass is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
