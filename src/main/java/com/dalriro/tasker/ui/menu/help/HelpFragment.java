/*
 * Loads a help web page into a WebView, with a progress spinner, inside a fragment whose left
 * toolbar button opens the host's navigation drawer. initView sets the toolbar and status bar,
 * passes the WebView, spinner and full address to the shared showWebPage helper, and then reduces
 * the text size.
 */
package com.dalriro.tasker.ui.menu.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

public class HelpFragment extends BaseFragment {
    private static String url = "tro-giup-mobile";
    @BindView(R.id.wvHelpWeb)
    WebView wbHelpWeb;
    @BindView(R.id.mProcessWaiting)
    ProgressBar mProcessWaiting;


    @Override
    protected void initView(View baseView) {
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.help));
        StatusBarUtil.setDarkMode(getBaseActivity());
        showWebPage(wbHelpWeb, mProcessWaiting, "https://app.example/" + url);
        // Page text renders at 85 percent of the WebView's normal size.
        wbHelpWeb.getSettings().setTextZoom(85);
        if (wbHelpWeb.canGoBack()) {
            setLeftImage(R.drawable.ic_back_left);
        }
    }

    /**
     * The host activity must be HomeActivity, or this cast throws ClassCastException.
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
