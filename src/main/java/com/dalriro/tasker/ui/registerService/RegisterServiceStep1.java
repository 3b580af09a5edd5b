/*
 * Loads the list of tasker titles from the API behind a waiting dialog and shows it as a vertical
 * list, giving the adapter the saved tasker id. Tapping a row opens the second registration step
 * with that row's model. The waiting dialog is dismissed in both the success and failure
 * callbacks. Failures show a toast unless the message equals the disconnect constant.
 */
package com.dalriro.tasker.ui.registerService;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.registerService.RegisterServiceStep1Adapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.registerService.RegisterServiceStep1Model;
import com.dalriro.tasker.model.registerService.ResponseRegisterServiceModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.dalriro.tasker.utils.Utils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterServiceStep1 extends BaseFragment {
    @BindView(R.id.mReView)
    RecyclerView mReView;

    private RegisterServiceStep1Adapter registerServiceStep1Adapter;
    private List<RegisterServiceStep1Model> data = new ArrayList<>();
    private ApiManager apiManager;
    private Boolean checkService;
    private Integer taskerId;

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.professional_position));
        setLeftImage(R.drawable.ic_back_left);
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);
        // 0 is the default when no tasker id has been saved; the adapter receives this value.
        taskerId = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.TASKER_ID, 0);
        StatusBarUtil.setDarkMode(getBaseActivity());
        mReView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        apiManager = AppDalriRo.getInstance().getApiManager();
        Dialog dialogLoad = Utils.getDialogWaiting(getContext());
        dialogLoad.setContentView(R.layout.dialog_waiting);
        dialogLoad.show();
        apiManager.getTaskerTitle().enqueue(new MyRetrofitCallback<ResponseRegisterServiceModel<RegisterServiceStep1Model>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseRegisterServiceModel<RegisterServiceStep1Model>> call, Response<ResponseRegisterServiceModel<RegisterServiceStep1Model>> response) {
                dialogLoad.dismiss();
                // Only a 200 response builds the adapter; any other code leaves the list empty and
                // shows no message.
                if (response.code() == 200) {
                    ResponseRegisterServiceModel<RegisterServiceStep1Model> responseRegisterServiceModel = response.body();
                    // The field is replaced by the response list, and the click listener below
                    // reads it by position, so it indexes the same list the adapter was given.
                    data = responseRegisterServiceModel.getDatas();
                    registerServiceStep1Adapter = new RegisterServiceStep1Adapter(data, getBaseActivity(), taskerId);
                    registerServiceStep1Adapter.registerOnclick(new RegisterServiceStep1Adapter.IOnclick() {
                        @Override
                        public void iOnclick(int position) {
                            // Example: tapping the third row gives position 2 and passes
                            // data.get(2) to step 2. Step 2 must receive this through setData
                            // before it is shown, because its initView reads it.
                            RegisterServiceStep1Model registerServiceStep1Model = data.get(position);
                            RegisterServiceStep2 registerServiceStep2 = new RegisterServiceStep2();
                            registerServiceStep2.setData(registerServiceStep1Model);
                            getFragmentController().switchFragmentWithInstance(registerServiceStep2, getOption("registerStep2"));
                        }
                    });
                    mReView.setAdapter(registerServiceStep1Adapter);
                }
            }

            @Override
            public void onMyFailure(Call<ResponseRegisterServiceModel<RegisterServiceStep1Model>> call, Throwable t) {
                dialogLoad.dismiss();
                // A message equal to Constant.DISCONNECT_NETWORK is not toasted; any other failure
                // message is shown briefly.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_service_step_1;
    }

    /**
     * Called by the activity right after construction, with the REGISTER_SERVICE extra.
     */
    public void setData(boolean check) {
        this.checkService = check;
    }
}
