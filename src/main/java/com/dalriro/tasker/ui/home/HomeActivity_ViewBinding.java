/*
 * Connects HomeActivity's five @BindView fields to their views by id, and clears them again on
 * unbind. Each lookup throws if the id is missing or has the wrong view type, and the message
 * names the field. unbind may run only once.
 */
package com.dalriro.tasker.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.mDrawer, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigation = Utils.findRequiredViewAsType(source, R.id.mNavigation, "field 'mNavigation'", NavigationView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUsername'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
        target.mSetting = Utils.findRequiredViewAsType(source, R.id.mSetting, "field 'mSetting'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawer = null;
        target.mNavigation = null;
        target.mUsername = null;
        target.mAvatar = null;
        target.mSetting = null;
    }
}
