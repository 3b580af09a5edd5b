package com.dalriro.tasker.ui.menu.wallet;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Nhận tiền
 */
@SuppressWarnings("FieldCanBeLocal")
public class ReceiveMoneyFragment extends BaseFragment {

  @BindView(R.id.wvReceive)
  WebView wvReceive;
  @BindView(R.id.mProcessWaiting)
  ProgressBar mProcessWaiting;
  /**
   * Path appended to the base address in initView.
   */
  String url="chinh-sach-nhan-tien-tasker";


  @Override
  protected void initView(View view) {
    setLeftImage(R.drawable.ic_back_left);
    setTitle(getString(R.string.regulations_receiving_money));
    StatusBarUtil.setDarkMode(getBaseActivity());

    wvReceive.loadUrl("https://provider.example/"+url);
    wvReceive.getSettings().setJavaScriptEnabled(true);

    if (wvReceive.canGoBack()) {
      setLeftImage(R.drawable.ic_back_left);
    }
    // set up web view
    wvReceive.setWebViewClient(new WebViewClient() {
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


    wvReceive.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back steps through the page history first; returning false passes the key on once there
        // is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvReceive.canGoBack()) {
          wvReceive.goBack();
          return true;
        }
        return false;
      }
    });
  }


  @Override
  protected int getLayoutId() {
    return R.layout.receive_fragment;
  }
}
