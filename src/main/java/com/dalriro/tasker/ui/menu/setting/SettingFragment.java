/*
 * Lists three settings rows and routes taps by position: row 0 opens ChangePass_Fragment, row 1
 * opens TermsFragment and any other row logs out. Logout calls the server first. Only on success
 * does it sign out of Google and Facebook, overwrite the stored token and tasker id, and start
 * LoginActivity on a cleared task. It then finishes the host activity. The left toolbar icon opens
 * HomeActivity's drawer.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.SettingAdapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings list: change password, terms, and log out.
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.lvSetting)
    ListView lvSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.setDarkMode(getBaseActivity());
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.setting));
        // The row order is the position checked in the click listener.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.change_pass));
        items.add(getString(R.string.setting_terms));
        items.add(getString(R.string.setting_logout));
        lvSetting.setAdapter(new SettingAdapter(getBaseActivity(), items));
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The else branch takes every position past 1, so a row added at the end would
                // also log out.
                if (i == 0) {
                    getFragmentController().switchFragment(ChangePass_Fragment.class, getOption("ChangePass"));
                } else if (i == 1) {
                    getFragmentController().switchFragment(TermsFragment.class, getOption("Terms"));
                } else {
                    logout();
                }
            }
        });
    }

    private void logout() {
        // If the server call fails, nothing local is cleared and the user stays on this screen.
        AppDalriRo.getInstance().getApiManager().getLogout().enqueue(new MyRetrofitCallback<Object>() {
            @Override
            public void onMySuccess(String message, Call<Object> call, Response<Object> response) {
                // Forgets the account as RegisterServiceActivity's exit does, then opens login.
                GoogleSignIn.getClient(getBaseActivity(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                LoginManager.getInstance().logOut();
                // The token key is saved with its own name as the value, and the tasker id with 0,
                // replacing the signed-in values.
                SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, Constant.KEY_SAVE_TOKEN);
                SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.TASKER_ID, 0);
                Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TOP starts login on a fresh task, and finishing the host
                // activity keeps back from returning to the signed-out screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getBaseActivity().finish();
            }

            @Override
            public void onMyFailure(Call<Object> call, Throwable t) {
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The cast requires the host to be HomeActivity; any other host throws ClassCastException.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }
}
