package com.dalriro.tasker.ui.menu.introduce;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
        wvIntroduceFriend.loadUrl("https://app.example/" + url);
        WebSettings webSettings = wvIntroduceFriend.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (wvIntroduceFriend.canGoBack()) {
            setLeftImage(R.drawable.ic_back_left);
        }
        wvIntroduceFriend.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A certificate that does not verify stops the load.
                handler.cancel();
            }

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
        wvIntroduceFriend.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && wvIntroduceFriend.canGoBack()) {
                    wvIntroduceFriend.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dalriro_hot_fragment_web;
    }

}
