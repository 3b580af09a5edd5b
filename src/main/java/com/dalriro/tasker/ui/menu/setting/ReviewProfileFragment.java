/*
 * Shows the account that getDetailTasker returns. initView darkens the status bar, sets the title
 * and gives the image strip a horizontal layout, then sends the request. On success the callback
 * loads the avatar with Glide and fills name, phone, email and address from the response data. It
 * then turns the document list into image rows for a new adapter. On failure it toasts the error
 * text unless that text equals DISCONNECT_NETWORK.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.AdapterImageDetailAccount;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ImgDetailAccModel;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Read-only view of the account as getDetailTasker returns it.
 */
public class ReviewProfileFragment extends BaseFragment {
    @BindView(R.id.mAvatar)
    CircleImageView mAvatar;
    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mPhone)
    TextView mPhone;
    @BindView(R.id.mEmail)
    TextView mEmail;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;

    @Override
    protected int getLayoutId() {
        return R.layout.review_profile_fragment;
    }

    @Override
    protected void initView(View rootView) {
        StatusBarUtil.setDarkMode(getBaseActivity());
        setTitle(getString(R.string.review_profile_title));
        // The layout manager is set before the request, so the adapter can be attached whenever
        // the response arrives.
        rvImage.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));

        AppDalriRo.getInstance().getApiManager().getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                // The body and its data are used without null checks, so a success response must
                // carry both.
                DataModel model = response.body().getData();
                Glide.with(getContext()).load(model.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.ic_account)).into(mAvatar);
                mName.setText(model.getName());
                mPhone.setText(model.getTelephone());
                mEmail.setText(model.getEmail());
                mAddress.setText(model.getAddress());
                // Type 2 rows show a server document without the delete icon.
                List<ImgDetailAccModel> images = new ArrayList<>();
                // There is one row per document string, in server order; an account with two
                // documents shows two rows.
                for (String s : response.body().getDocuments()) {
                    images.add(new ImgDetailAccModel(2, s));
                }
                rvImage.setAdapter(new AdapterImageDetailAccount(images, getBaseActivity()));
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // Any other failure reaches the toast, including one that has no message.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
