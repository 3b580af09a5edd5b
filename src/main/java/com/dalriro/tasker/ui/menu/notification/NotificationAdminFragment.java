/*
 * Shows a web page inside the app. setData stores the address before the view is built, and
 * initView loads it into the bound WebView with JavaScript turned on. The progress bar is shown
 * from the start of each page load until that page finishes.
 */
package com.dalriro.tasker.ui.menu.notification;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment;

public class NotificationAdminFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mProcessWaiting)
    ProgressBar mProcessWaiting;

    private String url, title;

    @Override
    protected int getLayoutId() {
        return R.layout.detail_webview_fragment;
    }

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.notification));
        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if(mWebView.canGoBack()){
            setLeftImage(R.drawable.ic_back_left);
        }
        // A certificate error keeps WebViewClient's own handling, which cancels the load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown for every page load, including links followed inside the view;
                // onPageFinished hides it again.
                mProcessWaiting.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProcessWaiting.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * initView reads url, so this must run before the view is built; NotificationFragment calls it
     * right after constructing the fragment.
     */
    public void setData(String url, String title){
        this.title = title;
        this.url = url;
    }
}
