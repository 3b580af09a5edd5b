/*
 * Shows a web page built from ApiManager.SERVERWEB plus a fixed path, with a drawer icon on the
 * left and the about title.
 */
package com.dalriro.tasker.ui.menu.about;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * The drawer's "about" page. It reuses the help screen's layout.
 */
public class AboutFragWeb extends BaseFragment {
    /**
     * Path only; initView appends it to the server's base address.
     */
    private static String url = "ve-chung-toi-mobile";
    @BindView(R.id.wvHelpWeb)
    WebView wvAbout;
    @BindView(R.id.mProcessWaiting)
    ProgressBar mProcessWaiting;

    @Override
    protected void initView(View baseView) {
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.about));
        StatusBarUtil.setDarkMode(getBaseActivity());
        showWebPage(wvAbout, mProcessWaiting, ApiManager.SERVERWEB + url);
    }

    /**
     * Casts the host to HomeActivity, so this fragment works only inside that screen.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.helpweb_frag;
    }
}
