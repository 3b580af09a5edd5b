/*
 * Lists past schedules (type 2, read from the oldSchedules list) in a paged XRecyclerView.
 * initView first builds an empty adapter and the listeners, then fetches page 1. A non-null reply
 * replaces listAll and rebuilds the adapter and listeners through recyclerView. Refresh empties
 * listAll in place and refills it, and load more appends the next page. A rate tap marks the row
 * rated locally, and tapping a row opens DetailCalendarFragment.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.Tab2CalendarAdapter;
import com.dalriro.tasker.model.calendar.Calendar;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Tab2_Calendar extends BaseFragment {

    @BindView(R.id.rvTab2)
    XRecyclerView rvTab2;

    private final int SET_LIMIT = 20;
    /**
     * Schedule type sent to getCalendar. This tab reads oldSchedules from the reply.
     */
    private final int TYPE_SCHEDULE = 2;
    /**
     * Last page requested. Refresh sets it to 1, and each load more raises it by one before its
     * request.
     */
    private int PAGE = 1;

    private List<Schedule> listAll = new ArrayList<>();
    private List<Schedule> list = new ArrayList<>();
    private Tab2CalendarAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tab2_calen_layout;
    }

    @Override
    protected void initView(View view) {
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);
        // The adapter is built before the request, so the list has an adapter and refresh and
        // load-more listeners even when the first load fails or returns nothing.
        recyclerView();
        getDataList();
    }

    private void getDataList() {
        AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
            @Override
            public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                Calendar calendar = response.body();
                // A null list leaves the empty adapter from initView, and listAll, in place.
                if (calendar.getData().getOldSchedules() != null) {
                    listAll = calendar.getData().getOldSchedules();
                    recyclerView();
                }
            }

            // A failed first load is silent, and the empty adapter stays.
            @Override
            public void onMyFailure(Call<Calendar> call, Throwable t) {

            }
        });
    }

    /**
     * Each call makes a new adapter over the current listAll and registers the handlers again. It
     * runs from initView and again after a non-null first page.
     */
    private void recyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        rvTab2.setLayoutManager(linearLayoutManager);

        adapter = new Tab2CalendarAdapter(listAll, getBaseActivity());
        rvTab2.setAdapter(adapter);

        // footer loading
        rvTab2.setLoadingMoreProgressStyle(22);
        rvTab2.setRefreshProgressStyle(22);
        rvTab2.setFootViewText("", getString(R.string.empty_list));

        adapter.registerOnClick(new Tab2CalendarAdapter.OnclickRate() {
            @Override
            public void onClick(int position) {
                // Only the in-memory row is marked rated (1) and the list redrawn. No request is
                // sent from here.
                listAll.get(position).setIsRated(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClickItem(int position) {
                getFragmentController().switchFragmentWithInstance(DetailCalendarFragment.newInstance(listAll.get(position)), getOption(DetailCalendarFragment.class.getSimpleName()));
            }
        });
        rvTab2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                PAGE = 1;
                AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
                    @Override
                    public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                        Calendar calendar = response.body();
                        // listAll is cleared in place before refilling, so a null reply leaves the
                        // list empty rather than keeping the old rows.
                        listAll.clear();
                        if (calendar.getData().getOldSchedules() != null) {
                            listAll.addAll(calendar.getData().getOldSchedules());
                        }
                        adapter.notifyDataSetChanged();
                        // Reached on success and failure alike, so the refresh indicator stops.
                        rvTab2.refreshComplete();
                    }

                    @Override
                    public void onMyFailure(Call<Calendar> call, Throwable t) {
                        rvTab2.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // For example, after page 1 the first load more asks for page 2 with 20 rows.
                PAGE++;
                AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
                    @Override
                    public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                        Calendar calendar = response.body();
                        list = calendar.getData().getOldSchedules();
                        // A null or empty page ends paging with setNoMore. Otherwise the rows are
                        // appended to listAll and the adapter is notified.
                        if (list != null && !list.isEmpty()) {
                            listAll.addAll(list);
                            adapter.notifyDataSetChanged();
                            rvTab2.loadMoreComplete();
                        } else {
                            rvTab2.setNoMore(true);
                        }
                    }

                    @Override
                    public void onMyFailure(Call<Calendar> call, Throwable t) {
                        // A failed page also marks the list as having no more data.
                        rvTab2.setNoMore(true);
                    }
                });
            }
        });
    }
}
