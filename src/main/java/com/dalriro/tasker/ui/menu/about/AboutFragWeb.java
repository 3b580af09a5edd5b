package com.dalriro.tasker.ui.menu.about;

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
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * The drawer's "about" page. It reuses the help screen's layout.
 */
public class AboutFragWeb extends BaseFragment {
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
        wvAbout.loadUrl(ApiManager.SERVERWEB + url);
        wvAbout.getSettings().setJavaScriptEnabled(true);
        wvAbout.setWebViewClient(new WebViewClient() {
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
        wvAbout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && wvAbout.canGoBack()) {
                    wvAbout.goBack();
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
        return R.layout.helpweb_frag;
    }
}
