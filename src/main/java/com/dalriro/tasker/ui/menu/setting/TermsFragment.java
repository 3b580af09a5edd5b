/*
 * Shows the terms page in a web view. initView sets the back icon, the title and a dark status
 * bar, then calls showWebPage with the web view, mProcessWaiting and SERVERWEB joined to a
 * relative path.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Điều khoản sử dụng
 */
public class TermsFragment extends BaseFragment {

    @BindView(R.id.wvTerms)
    WebView wvTerms;
    @BindView(R.id.mProcessWaiting)
    ProgressBar mProcessWaiting;

    /**
     * The path is joined to ApiManager.SERVERWEB by plain concatenation, with no separator added
     * here.
     */
    String url = "dieu-khoan-su-dung-mobile";

    @Override
    protected void initView(View view) {
        setLeftImage(R.drawable.ic_back_left);
        setTitle(getString(R.string.setting_terms));
        StatusBarUtil.setDarkMode(getBaseActivity());

        showWebPage(wvTerms, mProcessWaiting, ApiManager.SERVERWEB + url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.terms_fragment;
    }
}
