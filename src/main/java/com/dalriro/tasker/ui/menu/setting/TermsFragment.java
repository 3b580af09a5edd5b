package com.dalriro.tasker.ui.menu.setting;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

    String url = "dieu-khoan-su-dung-mobile";

    @Override
    protected void initView(View view) {
        setLeftImage(R.drawable.ic_back_left);
        setTitle(getString(R.string.setting_terms));
        StatusBarUtil.setDarkMode(getBaseActivity());

        wvTerms.loadUrl(ApiManager.SERVERWEB + url);
        wvTerms.getSettings().setJavaScriptEnabled(true);
        wvTerms.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProcessWaiting.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProcessWaiting.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        wvTerms.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && wvTerms.canGoBack()) {
                    wvTerms.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.terms_fragment;
    }
}
