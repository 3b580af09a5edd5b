/*
 * Binds SettingFragment's list from the lvSetting id after the base binding, and nulls it on
 * unbind before the base unbind runs.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SettingFragment target;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        super(target, source);

        this.target = target;

        target.lvSetting = Utils.findRequiredViewAsType(source, R.id.lvSetting, "field 'lvSetting'", ListView.class);
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A repeated unbind throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSetting = null;

        super.unbind();
    }
}
