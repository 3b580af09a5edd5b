/*
 * Shows a drawer-menu screen that lists three share options; tapping any row opens the system app
 * chooser to send one fixed text string. initView sets the header buttons, builds the RecyclerView
 * with a ShareAdapter over listShare, and then fills that list. The click listener ignores which
 * row was tapped, so every row sends the same text. The left header button opens the host
 * activity's drawer.
 */
package com.dalriro.tasker.ui.menu.share;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.ShareAdapter;
import com.dalriro.tasker.model.menu.Share;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Share
 */
@SuppressWarnings("FieldCanBeLocal")
public class ShareFragment extends BaseFragment {

  @BindView(R.id.rvShare)
  RecyclerView rvShare;

  private List<Share> listShare = new ArrayList<>();

  @Override
  protected void initView(View view) {
    setLeftImage(R.drawable.ic_menu_white);
    setTitle("Chia sẻ app");
    setRightImage(R.drawable.ic_call_white);
    setStateRight(View.VISIBLE);
    StatusBarUtil.setDarkMode(getBaseActivity());
    // init
    setupRecyclerView();
    // setupRecyclerView hands listShare to the adapter while it is still empty; the three entries
    // are added only after it.
    setListShare();
  }

  /**
   * Adds one entry per share target, each an icon resource with a localized label, in the order
   * ic_fb, ic_message, ic_email_gmail.
   */
  private void setListShare() {
    listShare.add(new Share(R.drawable.ic_fb, getString(R.string.share_fb)));
    listShare.add(new Share(R.drawable.ic_message, getString(R.string.share_mess)));
    listShare.add(new Share(R.drawable.ic_email_gmail, getString(R.string.share_gmail)));
  }

  private void setupRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
    rvShare.setLayoutManager(linearLayoutManager);
    ShareAdapter shareAdapter = new ShareAdapter(listShare, getBaseActivity());
    rvShare.setAdapter(shareAdapter);
    shareAdapter.shareOnClick(new ShareAdapter.ShareOnClick() {
      @Override
      public void OnClickItem(int position) {
        // position is never read: the text always comes from the same string resource, whichever
        // row was tapped.
        String shareText = getBaseActivity().getResources().getString(R.string.dalriro_font_end);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // createChooser makes the system show an app picker on every tap, instead of sending
        // straight to a default handler.
        startActivity(Intent.createChooser(sharingIntent, "Choose app share"));

      }
    });

  }


  /**
   * The cast requires this fragment to be hosted by HomeActivity; under any other host it throws
   * ClassCastException.
   */
  @Override
  public void onLeft() {
    ((HomeActivity) getActivity()).openDrawer();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_fragment;
  }


}
