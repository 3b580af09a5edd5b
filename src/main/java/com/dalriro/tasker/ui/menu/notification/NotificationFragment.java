/*
 * Lists notifications in a paged XRecyclerView and opens a screen for the one tapped. initView
 * loads page 1 of PAGE_LIMIT items. Pull-to-refresh resets PAGE to 1 and replaces the list, while
 * load-more increments PAGE and appends to it. The datas list is shared by the adapter and the
 * click handler, which finds the tapped item by position. A tap fetches that notification's
 * detail, sets the item's status to 1, and picks ScheduleDetailFragment, NotificationAdminFragment
 * or HomeStep1Fragment by notification type. The right toolbar button places a phone call and the
 * left one opens the HomeActivity drawer.
 */
package com.dalriro.tasker.ui.menu.notification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.NotificationAdapter;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.menu.notification.NotificationModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.base.FragmentController;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.home.HomeStep1Fragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationFragment extends BaseFragment {
    private NotificationAdapter adapter;
    @BindView(R.id.mReView)
    XRecyclerView mReView;
    /**
     * Replaced by a new list on the first load and on refresh, each time passed to the adapter
     * through setData, and appended to in place on load more. Adapter and click handler must read
     * the same list for positions to match.
     */
    private List<NotificationModel> datas = new ArrayList<>();
    private ApiManager apiManager;
    /**
     * Number of the last page requested, starting at 1. onLoadMore increments it before sending
     * the request, so after the first load and two load-mores it is 3.
     */
    private int PAGE = 1;
    private int PAGE_LIMIT = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.notification_fragment;
    }

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.notification));
        setRightImage(R.drawable.ic_call_white);
        setLeftImage(R.drawable.ic_menu_white);
        setStateRight(View.VISIBLE);
        apiManager = AppDalriRo.getInstance().getApiManager();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mReView.setFootViewText("","");
        mReView.setLayoutManager(layoutManager);
        // The adapter starts with the same list object datas refers to now; the response callback
        // later hands it the loaded list.
        adapter = new NotificationAdapter(getBaseActivity(), datas );
        // Paging always restarts from the first page here, whatever value PAGE held before.
        PAGE = 1;
        apiManager.getListNotification(PAGE, PAGE_LIMIT).enqueue(new MyRetrofitCallback<ResponseModel<NotificationModel>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<NotificationModel>> call, Response<ResponseModel<NotificationModel>> response) {
                datas = response.body().getDatas();
                adapter.setData(datas);
                // When the server's last page equals the page just loaded, load-more is switched
                // off. For example, lastPage 1 on the first load stops paging at once.
                if(response.body().getMeta().getLastPage() == PAGE)
                    mReView.setNoMore(true);
                if(response.body().getMeta().getLastPage() == 1)
                    mReView.setFootViewText("","");
            }

            @Override
            public void onMyFailure(Call<ResponseModel<NotificationModel>> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        mReView.setAdapter(adapter);
        adapter.setOnClick(new NotificationAdapter.IOnClick() {
            @Override
            public void onClick(final int position) {
                // The id is looked up in datas when the tap happens, so position must index the
                // current list.
                apiManager.getDetailNotification(datas.get(position).getId()).enqueue(new MyRetrofitCallback<ResponseModel<NotificationModel>>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseModel<NotificationModel>> call, Response<ResponseModel<NotificationModel>> response) {
                        NotificationModel data = response.body().getData();
                        FragmentController.Option option;
                        option = new FragmentController.Option.Builder()
                                .setTag("schedule detail")
                                .addBackStack(true)
                                .useAnimation(true)
                                .isTransactionReplace(true)
                                .getOption();
                        // Only the local copy changes, so the row redraws without reloading the
                        // list; notifyDataSetChanged redraws every row.
                        datas.get(position).setStatus(1);
                        adapter.notifyDataSetChanged();
                        // Types 1, 3 and 5 each open a screen; any other type only updates the
                        // status. These checks are separate ifs, not else-ifs.
                        if(data.getNotificationType() == 1){
                            // The schedule id comes from the list item and the title comes from
                            // the detail response.
                            int idSchedule = datas.get(position).getScheduleId();
                            ScheduleDetailFragment detailFragment = new ScheduleDetailFragment();
                            detailFragment.setData(idSchedule, data.getNotificationTitle());
                            getFragmentController().switchFragmentWithInstance(detailFragment ,option);
                        }
                        if(data.getNotificationType() == 3){
                            NotificationAdminFragment notificationAdminFragment = new NotificationAdminFragment();
                            notificationAdminFragment.setData(data.getUrl(), data.getNotificationTitle());
                            getFragmentController().switchFragmentWithInstance(notificationAdminFragment ,option);
                        }
                        if(data.getNotificationType() == 5){
                            // Type 5 uses its own option keyed by HomeStep1Fragment's simple class
                            // name instead of the shared one built above. Target and job id are
                            // read from the list item.
                            getFragmentController().switchFragmentWithInstance(HomeStep1Fragment.newInstance(getResources().getString(R.string.notification),datas.get(position).getTarget(),datas.get(position).getJobId()) ,getOption(HomeStep1Fragment.class.getSimpleName()));
                        }
                    }

                    // A failed detail request leaves both the list and the screen unchanged.
                    @Override
                    public void onMyFailure(Call<ResponseModel<NotificationModel>> call, Throwable t) {
                    }
                });
            }
        });
        mReView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1. refreshComplete runs on success and on
                // failure, so the refresh indicator always stops.
                PAGE = 1;
                apiManager.getListNotification(PAGE, PAGE_LIMIT).enqueue(new MyRetrofitCallback<ResponseModel<NotificationModel>>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseModel<NotificationModel>> call, Response<ResponseModel<NotificationModel>> response) {
                        // Replaces the list object. setData gives the new list to the adapter,
                        // keeping it in step with the click handler.
                        datas = response.body().getDatas();
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                        mReView.refreshComplete();
                        if(response.body().getMeta().getLastPage() == PAGE)
                            mReView.setNoMore(true);
                        if(response.body().getMeta().getLastPage() == 1)
                            mReView.setFootViewText("","");
                    }

                    @Override
                    public void onMyFailure(Call<ResponseModel<NotificationModel>> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        mReView.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // For example, after the first page this requests page 2 with limit 20.
                PAGE++;
                apiManager.getListNotification(PAGE, PAGE_LIMIT).enqueue(new MyRetrofitCallback<ResponseModel<NotificationModel>>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseModel<NotificationModel>> call, Response<ResponseModel<NotificationModel>> response) {
                        mReView.loadMoreComplete();
                        // The adapter already holds this list object, so appending to it and
                        // notifying is enough; setData is not needed.
                        datas.addAll(response.body().getDatas());
                        adapter.notifyDataSetChanged();
                        mReView.loadMoreComplete();
                        if(response.body().getMeta().getLastPage() == PAGE)
                            mReView.setNoMore(true);
                        if(response.body().getMeta().getLastPage() == 1)
                            mReView.setFootViewText("","");
                    }

                    @Override
                    public void onMyFailure(Call<ResponseModel<NotificationModel>> call, Throwable t) {
                        // On failure load-more is switched off rather than retried.
                        mReView.setNoMore(true);
                    }
                });
            }
        });
    }

    @Override
    public void onRight() {
        // ACTION_CALL dials directly without a confirmation screen and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0123456789"));
        int result = ContextCompat.checkSelfPermission(getBaseActivity().getApplicationContext(),
                Manifest.permission.CALL_PHONE);
        // With permission granted the call starts. Otherwise, on API 23 or later, permission is
        // requested with request code 1; this method does not start the call after that request.
        if (result == PackageManager.PERMISSION_GRANTED) {
            getBaseActivity().startActivity(intent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getBaseActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    /**
     * The cast requires that this fragment be hosted by HomeActivity.
     */
    @Override
    public void onLeft() {
        ((HomeActivity)getActivity()).openDrawer();
    }
}
