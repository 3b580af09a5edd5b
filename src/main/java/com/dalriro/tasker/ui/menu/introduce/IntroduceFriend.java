/*
 * Loads a friend-invitation web page into a WebView with a progress spinner, using the same steps
 * as the help screen but with its own address, title and layout and without text scaling. The left
 * toolbar button opens the host's drawer, and the left icon becomes a back arrow only if the
 * WebView already has history during initView.
 */
package com.dalriro.tasker.ui.menu.introduce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

public class IntroduceFriend extends BaseFragment {
    private static String url = "gioi-thieu-mobile";
    @BindView(R.id.wvIntroduceFriend)
    WebView wvIntroduceFriend;
    @BindView(R.id.mProcessWaiting)
    ProgressBar mProcessWaiting;


    @Override
    protected void initView(View baseView) {
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.introduce_friend));
        StatusBarUtil.setDarkMode(getBaseActivity());
        showWebPage(wvIntroduceFriend, mProcessWaiting, "https://app.example/" + url);
        if (wvIntroduceFriend.canGoBack()) {
            setLeftImage(R.drawable.ic_back_left);
        }
    }

    /**
     * Requires a HomeActivity host; any other activity makes this cast throw ClassCastException.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dalriro_hot_fragment_web;
    }

}
