/*
 * Second registration step. It shows the image and title of the position chosen in step 1 and
 * loads the category list into a checkable adapter. On the register click it collects the checked
 * category ids and opens step 3 with them. The register area is made visible only once the
 * categories have loaded. setData must run before the view is created, since initView reads the
 * step 1 model; otherwise the empty default model supplies the image and title.
 */
package com.dalriro.tasker.ui.registerService;

import android.view.View;
import android.widget.Button;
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
import com.dalriro.tasker.model.registerService.ResponseRegisterServiceModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterServiceStep2 extends BaseFragment {
    @BindView(R.id.mReView)
    RecyclerView mReView;
    @BindView(R.id.mImgService)
    CircleImageView mImgService;
    @BindView(R.id.mTitleService)
    TextView mTitleService;
    @BindView(R.id.mRegister)
    Button mRegister;
    @BindView(R.id.mLLRegister)
    LinearLayout mLLRegister;

    /**
     * Starts as an empty model so initView still has an object to read when setData was not
     * called; setData replaces it.
     */
    private RegisterServiceStep1Model dataStep1 = new RegisterServiceStep1Model();
    private List<RegisterServiceStep2Model> data = new ArrayList<>();
    private ApiManager apiManager;

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.register_service));
        setStateRight(View.VISIBLE);
        setRightImage(R.drawable.ic_call_white);
        apiManager = AppDalriRo.getInstance().getApiManager();
        mRegister.setText("Đăng ký");
        // The placeholder is shown while the image loads.
        Glide.with(getActivity())
                .load(dataStep1.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_dalriro))
                .into(mImgService);
        mTitleService.setText(dataStep1.getTasker());
        mReView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        apiManager.getCategories().enqueue(new MyRetrofitCallback<ResponseRegisterServiceModel<RegisterServiceStep2Model>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseRegisterServiceModel<RegisterServiceStep2Model>> call, Response<ResponseRegisterServiceModel<RegisterServiceStep2Model>> response) {
                // The body is read without a status code check. The adapter gets false in the same
                // position where step 3 passes its readOnly flag.
                ResponseRegisterServiceModel<RegisterServiceStep2Model> responseRegisterServiceModel = response.body();
                data = responseRegisterServiceModel.getDatas();
                mReView.setAdapter(new RegisterServiceStep23Adapter<RegisterServiceStep2Model>(getBaseActivity(), data, false));
                // On failure this is skipped, so the register area keeps the visibility the layout
                // gives it.
                mLLRegister.setVisibility(View.VISIBLE);
            }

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
        return R.layout.register_service_step_2;
    }

    public void setData(RegisterServiceStep1Model data) {
        dataStep1 = data;
    }

    @OnClick(R.id.mRegister)
    public void onRegister() {
        // Casts to the adapter type set in initView; its list carries the checked flags the user
        // toggled.
        RegisterServiceStep23Adapter<RegisterServiceStep2Model> adapter = (RegisterServiceStep23Adapter<RegisterServiceStep2Model>) mReView.getAdapter();
        List<RegisterServiceStep2Model> data = adapter.getData();
        List<Integer> dataStep2 = new ArrayList<>();
        // Only entries whose checked value is exactly 1 count. Example: ids 4, 7, 9 with flags 1,
        // 0, 1 give [4, 9].
        for (RegisterServiceStep2Model step2Model : data) {
            if (step2Model.getChecked() == 1)
                dataStep2.add(step2Model.getId());
        }
        // With nothing checked, a toast asks for a selection and no step is opened.
        if (dataStep2.size() == 0) {
            Toast.makeText(getActivity(), R.string.input_serivce, Toast.LENGTH_SHORT).show();
            return;
        }
        RegisterServiceStep3 registerServiceStep3 = new RegisterServiceStep3();
        // Step 3 receives the step 1 model, the chosen ids and readOnly false, all of which its
        // initView needs.
        registerServiceStep3.setData(dataStep1, dataStep2, false);
        getFragmentController().switchFragmentWithInstance(registerServiceStep3, getOption("registerstep3"));
    }
}
