/*
 * Gives screen fragments a shared lifecycle. A subclass names its layout and its setup, and the
 * base inflates that layout once, binds the views, sets the header's back icon, and hands back the
 * same view whenever the view is requested again. The header's left button, right button and title
 * are all optional, so every header setter checks for null first. It also supplies transaction
 * options, an in-app web page helper, access to the hosting BaseActivity, and header click
 * handlers: left goes back and right places a phone call.
 */
package com.dalriro.tasker.ui.base;

import android.Manifest;
import android.graphics.Bitmap;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.dalriro.tasker.R;

public abstract class BaseFragment extends Fragment {
    @BindView(R.id.btLeft)
    ImageView btLeft;
    @BindView(R.id.btRight)
    ImageView btRight;
    @BindView(R.id.tvTitleHeader)
    TextView tvTitleHeader;

    /**
     * Holds the inflated root across onCreateView calls. While it is non-null, the layout is not
     * inflated, bound or set up again.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initView happen only on the first call, but reloadData runs on
        // every call. For example, it runs again when the view is requested after the fragment
        // comes back from the back stack.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            // Every screen starts with the back icon. A subclass can swap it in initView, which
            // runs after this line.
            setLeftImage(R.drawable.ic_back_left);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // chuyen man hinh sang trang thai hide
                getBaseActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            initView(view);
        }
        reloadData();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every touch that reaches the root, so taps do not fall through
        // to views below it. This matters because getOption adds fragments on top of each other
        // instead of replacing them.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    protected abstract int getLayoutId();

    /**
     * Called once per inflated view, after binding and the default left icon are in place.
     */
    protected abstract void initView(View rootView);

    /**
     * A hook that runs on every onCreateView, including the first, after initView. It does nothing
     * by default.
     */
    protected void reloadData() {

    }

    /**
     * This setter and the ones below do nothing when the layout lacks that header view, since
     * those bindings are optional.
     */
    protected void setTitle(String title) {
        if (tvTitleHeader != null) {
            tvTitleHeader.setText(title);
        }
    }

    protected void setLeftImage(int img) {
        if (btLeft != null) {
            btLeft.setImageResource(img);
        }
    }

    protected void setRightImage(int img) {
        if (btRight != null) {
            btRight.setImageResource(img);
        }
    }

    protected void setStateLeft(int state) {
        if (btLeft != null) {
            btLeft.setVisibility(state);
        }
    }

    protected void setStateRight(int state) {
        if (btRight != null) {
            btRight.setVisibility(state);
        }
    }

    /**
     * Builds options to add the fragment on top of the current one, with animation and a back
     * stack entry identified by the tag.
     */
    protected FragmentController.Option getOption(String tag) {
        return new FragmentController.Option.Builder()
                .setTag(tag)
                .useAnimation(true)
                .addBackStack(true)
                .isTransactionReplace(false)
                .getOption();
    }

    /**
     * Loads a page with JavaScript on, shows the progress bar while it loads, and lets back step
     * through the page's history. A certificate error keeps WebViewClient's own handling, which
     * cancels the load.
     */
    protected void showWebPage(final WebView webView, final ProgressBar progress, String url) {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the page has history to go back to. Returning false
                // lets the key reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Casts the host activity, so the result is null while the fragment is not attached.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected FragmentController getFragmentController() {
        return getBaseActivity().getFragmentController();
    }

    /**
     * Optional lets layouts without this button still bind.
     */
    @Optional
    @OnClick(R.id.btLeft)
    public void onLeft() {
        getBaseActivity().onBackPressed();
    }

    @Optional
    @OnClick(R.id.btRight)
    public void onRight() {
        // When CALL_PHONE is granted, this dials the fixed number directly. Otherwise, on API 23
        // and up, it asks the activity for that permission with request code 1. Below API 23,
        // nothing happens.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0123456789"));
        if (ContextCompat.checkSelfPermission(getBaseActivity().getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            getBaseActivity().startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getBaseActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
