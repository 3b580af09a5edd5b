/*
 * Third registration step. On creation it sends the chosen position id and category ids to the
 * register-service call and lists the returned services, editable or read-only as setData
 * specified. Pressing register collects the checked service ids and sends them to the
 * become-tasker call behind a waiting dialog. On a 200 reply, a non-cancelable dialog counts down
 * for four seconds, then the host activity finishes with result code 29 and REGISTER_SERVICE true.
 * setData must be called before the view is created, because initView reads the step data fields,
 * which have no defaults.
 */
package com.dalriro.tasker.ui.registerService;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.registerService.RegisterServiceStep23Adapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.registerService.RegisterServiceStep1Model;
import com.dalriro.tasker.model.registerService.RegisterServiceStep2Model;
import com.dalriro.tasker.model.registerService.RequestRegisterServiceModel;
import com.dalriro.tasker.model.registerService.ResponseRegisterServiceModel;
import com.dalriro.tasker.model.registerService.ServiceRegisterModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterServiceStep3 extends BaseFragment {
    @BindView(R.id.mReView)
    RecyclerView mReView;
    @BindView(R.id.mImgService)
    CircleImageView mImgService;
    @BindView(R.id.mTitleService)
    TextView mTitleService;
    @BindView(R.id.mLLRegister)
    LinearLayout mLLRegister;

    /**
     * Null until setData; initView reads its image, title and id.
     */
    private RegisterServiceStep1Model dataStep1;
    private List<Integer> dataStep2;
    private List<RegisterServiceStep2Model> data = new ArrayList<>();
    private ApiManager apiManager;
    /**
     * Boxed flag passed straight to the adapter; step 2 always sets it to false.
     */
    private Boolean readOnly;

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.register_service));
        setStateRight(View.VISIBLE);
        setRightImage(R.drawable.ic_call_white);
        apiManager = AppDalriRo.getInstance().getApiManager();
        Glide.with(getActivity())
                .load(dataStep1.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logo_dalriro_400))
                .into(mImgService);
        mTitleService.setText(dataStep1.getTasker());
        mReView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The first request sends the step 2 ids as categories and the step 1 model id as tasker
        // type. Its reply is the list shown below.
        RequestRegisterServiceModel requestRegisterServiceModel = new RequestRegisterServiceModel();
        requestRegisterServiceModel.setCategories(dataStep2);
        requestRegisterServiceModel.setTaskerType(dataStep1.getId());
        apiManager.registerService(requestRegisterServiceModel).enqueue(new MyRetrofitCallback<ResponseRegisterServiceModel<RegisterServiceStep2Model>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseRegisterServiceModel<RegisterServiceStep2Model>> call, Response<ResponseRegisterServiceModel<RegisterServiceStep2Model>> response) {

                // The body is read without a status code check. The returned services replace data
                // and go to the adapter with readOnly, then the register area is shown.
                ResponseRegisterServiceModel<RegisterServiceStep2Model> responseRegisterServiceModel = response.body();
                data = responseRegisterServiceModel.getDatas();
                mReView.setAdapter(new RegisterServiceStep23Adapter<RegisterServiceStep2Model>(getBaseActivity(), data, readOnly));
                mLLRegister.setVisibility(View.VISIBLE);
            }

            // A failed load shows its message, and mLLRegister is not made visible.
            @Override
            public void onMyFailure(Call<ResponseRegisterServiceModel<RegisterServiceStep2Model>> call, Throwable t) {
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Reuses the step 2 layout, so the same view IDs resolve here, including mRegister, which
        // the click handler below is bound to.
        return R.layout.register_service_step_2;
    }

    public void setData(RegisterServiceStep1Model dataStep1, List<Integer> dataStep2, boolean readOnly) {
        this.dataStep1 = dataStep1;
        this.dataStep2 = dataStep2;
        this.readOnly = readOnly;
    }

    @OnClick(R.id.mRegister)
    public void onRegister() {
        // This is the adapter set after the first request; its list carries the user's current
        // checked flags.
        RegisterServiceStep23Adapter<RegisterServiceStep2Model> adapter = (RegisterServiceStep23Adapter<RegisterServiceStep2Model>) mReView.getAdapter();
        List<RegisterServiceStep2Model> data = adapter.getData();
        // A null or empty list takes the else branch at the end, which shows the same selection
        // toast and sends no request.
        if (data != null && data.size() > 0) {
            List<Integer> dataStep2 = new ArrayList<>();
            for (RegisterServiceStep2Model step2Model : data) {
                // Only a checked value of 1 counts. Example: ids 11, 12, 13 with flags 0, 1, 1
                // send [12, 13].
                if (step2Model.getChecked() == 1)
                    dataStep2.add(step2Model.getId());
            }
            if (dataStep2.size() == 0) {
                Toast.makeText(getContext(), R.string.input_serivce, Toast.LENGTH_SHORT).show();
                return;
            }
            RequestRegisterServiceModel requestRegisterServiceModel = new RequestRegisterServiceModel();
            // This request carries only the service ids, unlike the one in initView, which also
            // sends the tasker type.
            requestRegisterServiceModel.setServiceIds(dataStep2);
            // The waiting dialog is dismissed first thing in both callbacks, so it never outlives
            // the request.
            Dialog dialogLoad = Utils.getDialogWaiting(getContext());
            dialogLoad.setContentView(R.layout.dialog_waiting);
            dialogLoad.show();
            apiManager.becomeTasker(requestRegisterServiceModel).enqueue(new MyRetrofitCallback<ResponseRegisterServiceModel<ServiceRegisterModel>>() {
                @Override
                public void onMySuccess(String message, Call<ResponseRegisterServiceModel<ServiceRegisterModel>> call, Response<ResponseRegisterServiceModel<ServiceRegisterModel>> response) {
                    dialogLoad.dismiss();
                    // A non-200 reply only closes the waiting dialog; no message is shown and the
                    // screen stays as it is.
                    if (response.code() == 200) {
                        Dialog dialog = new Dialog(getActivity());
                        // The transparent background with the dim flag cleared leaves only the
                        // dialog layout's own content drawn over the screen.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        dialog.setContentView(R.layout.dialog_register_service_success);
                        TextView mes = dialog.findViewById(R.id.mText);
                        // Back and outside touches cannot close the dialog, so it stays until the
                        // timer's onFinish dismisses it.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // Show the success message with a countdown, then close the registration flow
                        new CountDownTimer(4000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // toSeconds truncates, so 3500 ms remaining reads as 3.
                                mes.setText(getString(R.string.register_service_success) + "\n(" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + ")");
                            }

                            public void onFinish() {

                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra(Constant.REGISTER_SERVICE, true);
                                // These are the same result code and extra the activity returns
                                // when a tasker id is already saved, so the caller gets the same
                                // outcome from both paths.
                                getBaseActivity().setResult(29, intent);
                                getBaseActivity().finish();
                            }
                        }.start();
                    }
                }

                @Override
                public void onMyFailure(Call<ResponseRegisterServiceModel<ServiceRegisterModel>> call, Throwable t) {
                    dialogLoad.dismiss();
                    if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                        Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else
            Toast.makeText(getContext(), R.string.input_serivce, Toast.LENGTH_SHORT).show();
    }
}
