/*
 * Shows the money-receiving rules page in a WebView. initView sets the header and passes the web
 * view, the progress bar and an address built from a fixed base plus the url field to the base
 * class's showWebPage.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.view.View;
import android.webkit.WebView;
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
   * Appended to the fixed base address to form the page that is loaded.
   */
  String url="chinh-sach-nhan-tien-tasker";


  @Override
  protected void initView(View view) {
    setLeftImage(R.drawable.ic_back_left);
    setTitle(getString(R.string.regulations_receiving_money));
    StatusBarUtil.setDarkMode(getBaseActivity());

    showWebPage(wvReceive, mProcessWaiting, "https://provider.example/"+url);

    if (wvReceive.canGoBack()) {
      setLeftImage(R.drawable.ic_back_left);
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.receive_fragment;
  }
}
