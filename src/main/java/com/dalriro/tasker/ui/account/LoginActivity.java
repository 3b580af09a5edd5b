/*
 * Hosts the login flow: it inflates activity_login, binds a fragment controller to the mLogin
 * container in initView, and shows LoginFragment there using the options from getOption(null).
 */
package com.dalriro.tasker.ui.account;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseActivity;
import com.dalriro.tasker.ui.base.FragmentController;

public class LoginActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setFragmentController(new FragmentController(getSupportFragmentManager(), R.id.mLogin));
        getFragmentController().switchFragment(LoginFragment.class, getOption(null));
    }
}
