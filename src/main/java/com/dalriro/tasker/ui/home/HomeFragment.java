/*
 * Shows the home screen: a banner carousel, a two-column category grid, a drawer button and a call
 * button. reloadData first fetches the account detail to store the tasker id, then writes
 * REGISTER_SERVICE as true. It then fetches the home data: banners set the carousel's page count
 * through coverImage, and categories fill a HomeAdapter. Tapping a category pushes
 * HomeStep1Fragment onto the back stack. The drawer button casts the host to HomeActivity, so this
 * fragment must be hosted there.
 */
package com.dalriro.tasker.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.home.HomeAdapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.model.home.Banner;
import com.dalriro.tasker.model.home.Category;
import com.dalriro.tasker.model.home.HomeModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.base.FragmentController;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.carouselView)
    CarouselView customCarouselView;
    @BindView(R.id.btnLeft)
    ImageView mBtnLeft;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;

    private ApiManager apiManager;
    /**
     * Replaced by the fetched list. The carousel listener indexes it by page position, so its size
     * must equal the page count.
     */
    private List<Banner> bannerList = new ArrayList<>();

    /**
     * Starts at 8, but the fetched banner count replaces it before the carousel is configured.
     */
    private int NUMBER_OF_PAGES_BANNER = 8;//tổng số ảnh

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    /**
     * Replaced by the fetched categories; the click handler reads this field at tap time.
     */
    private List<Category> list = new ArrayList<>();

    @Override
    protected void initView(View view) {
        StatusBarUtil.setLightMode(getBaseActivity());
        apiManager = AppDalriRo.getInstance().getApiManager();
    }

    @Override
    protected void reloadData() {
        apiManager.getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                DataModel dataModel = response.body().getData();
                SharePreferencesLoader.getInstance()
                        .saveValueToSharedPreferences(Constant.TASKER_ID,dataModel.getTasker().intValue());
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {

            }
        });

        // Written before the home request is sent, whatever its outcome.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.REGISTER_SERVICE, true);
        apiManager.getTasker_home().enqueue(new MyRetrofitCallback<HomeModel>() {
            @Override
            public void onMySuccess(String message, Call<HomeModel> call, Response<HomeModel> response) {
                HomeModel mData = response.body();
                bannerList = mData.getData().getBanners();
                // The count is taken from the list just stored, then coverImage runs. With 3
                // banners, pages 0 to 2 each load bannerList.get(position).
                NUMBER_OF_PAGES_BANNER = bannerList.size();
                coverImage();

                list = mData.getData().getCategories();

                // With null categories the grid gets no adapter, while the banners are still
                // shown.
                if (list != null) {

                    // Span count 2: positions 0 and 1 fill the first row, 2 and 3 the second.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    rvItem.setLayoutManager(gridLayoutManager);
                    // The grid does not run its own nested scrolling.
                    rvItem.setNestedScrollingEnabled(false);
                    HomeAdapter adapter = new HomeAdapter(getBaseActivity(), list);
                    rvItem.setAdapter(adapter);
                    adapter.registerChange(new HomeAdapter.OnClickChange() {
                        @Override
                        public void onClickItem(int position) {
                            // Added to the back stack, so HomeActivity.onBackPressed's one-entry
                            // branch pops back to this screen.
                            FragmentController.Option option = new FragmentController.Option.Builder()
                                    .setTag("HomeStep1")
                                    .useAnimation(false)
                                    .addBackStack(true)
                                    .isTransactionReplace(true)
                                    .getOption();
                            // Passes the tapped category's name and id, with null as the third
                            // argument.
                            getFragmentController()
                                    .switchFragmentWithInstance(HomeStep1Fragment.newInstance(list.get(position).getName(), list.get(position).getId(), null), option);
                        }
                    });
                }
            }

            @Override
            public void onMyFailure(Call<HomeModel> call, Throwable t) {
                // No toast for the disconnect message, or when the fragment is no longer attached
                // to an activity.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage()) && getBaseActivity() != null) {
                    Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.btnLeft)
    public void onBtnLeft() {
        ((HomeActivity) getBaseActivity()).openDrawer();
    }

    private void coverImage() {

        customCarouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(final int position, final ImageView imageView) {

                // Each page position maps straight to the same index in bannerList.
                Banner banner = bannerList.get(position);
                Glide.with(HomeFragment.this.getActivity())
                        .load(banner.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.avatar))
                        .into(imageView);
            }
        });

        // set total bannerList
        customCarouselView.setPageCount(NUMBER_OF_PAGES_BANNER);
    }

    @OnClick(R.id.btnCall)
    public void onCall() {
        // ACTION_CALL places the call directly, which needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "0900000000"));
        // When the permission is granted the call starts. Otherwise, on API 23 and up, the
        // activity requests it with request code 1. On older versions nothing is requested.
        if (ContextCompat.checkSelfPermission(getBaseActivity().getApplicationContext(),
                Manifest.permission.CALL_PHONE)

                == PackageManager.PERMISSION_GRANTED) {
            getBaseActivity().startActivity(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getBaseActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }
}
