/*
 * Shows the user's invite code and lets them share it. When the view is set up, it asks the API
 * for the tasker's details and writes the returned invite code into both the inviteCode field and
 * the TextView. The share button reads that field to build a plain-text message and opens an app
 * chooser. The field is the only state shared between the asynchronous reply and the click
 * handler.
 */
package com.dalriro.tasker.ui.menu.introduce;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Response;

public class IntroduceUI extends BaseFragment {
    @BindView(R.id.mInviteCode)
    TextView mInviteCode;
    private String inviteCode;

    @Override
    protected void initView(View baseView) {
        setLeftImage(R.drawable.ic_menu_white);
        setTitle(getString(R.string.introduce_friend));
        StatusBarUtil.setDarkMode(getBaseActivity());
        // The request runs asynchronously, so the code appears only after a successful reply, and
        // a tap before that does nothing.
        AppDalriRo.getInstance().getApiManager().getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                // Expects a body with non-null data; an empty body or missing data would throw
                // here.
                DataModel dataModel = response.body().getData();
                inviteCode = dataModel.getInviteCode();
                mInviteCode.setText(inviteCode);
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // A failure whose message equals the disconnect constant shows no toast; any other
                // failure shows its message.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @OnClick(R.id.mShareCode)
    public void onShare() {
        // Nothing is shared until the invite code has arrived.
        if (inviteCode == null) {
            return;
        }
        // With code AB12 the text is a space, the front-end string, "?invite_code=AB12. ", the
        // share text, then ": AB12", so the code appears twice: once as a query parameter and once
        // as plain text.
        String shareBody = " " +
                getString(R.string.dalriro_font_end) +
                "?invite_code=" + inviteCode + ". " +
                getString(R.string.content_share_introduce) + ": " + inviteCode;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // Wrapping the intent in a chooser makes the user pick the app each time.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.choose_app_share)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dalriro_hot_fragment;
    }

}
