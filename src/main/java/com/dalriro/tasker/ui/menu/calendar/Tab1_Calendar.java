/*
 * Lists the current schedules (type 1) in a paged XRecyclerView and lets the user start, then
 * finish, each job. initView fetches page 1, and only a non-null result makes recyclerView build
 * the adapter, the tap handlers and the refresh and load-more listeners. Refresh resets to page 1
 * and swaps in a new list, and load more appends the next page to listAll. Tapping a row's action
 * moves its status from 0 to 1 through startJob and then removes the row through finishJob.
 * Tapping the row body opens DetailCalendarFragment for that Schedule.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.Tab1CalendarAdapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.Message;
import com.dalriro.tasker.model.calendar.Calendar;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Tab1_Calendar extends BaseFragment {

    @BindView(R.id.rvTab1)
    XRecyclerView rvTab1;

    private Tab1CalendarAdapter adapter;
    private ApiManager apiManager;
    /**
     * Page size sent with every getCalendar request.
     */
    private final int SET_LIMIT = 20;
    /**
     * Schedule type sent to getCalendar. This tab reads the schedules list of the reply.
     */
    private final int TYPE_SCHEDULE = 1;
    /**
     * Last page requested. It is reset to 1 on refresh and raised by one before each load-more
     * request.
     */
    private int PAGE = 1;

    /**
     * Rows shown by the adapter. Taps, refresh and load more all read or change this list by
     * position.
     */
    private List<Schedule> listAll = new ArrayList<>();
    /**
     * Holds only the most recent load-more page until it is appended to listAll.
     */
    private List<Schedule> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.tab1_calen_layout;
    }

    @Override
    protected void initView(View view) {
        apiManager = AppDalriRo.getInstance().getApiManager();
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);
        // apiManager must be set before this, because the tap handlers that recyclerView installs
        // after the request returns call it.
        getDataList();
    }

    private void getDataList() {
        AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
            @Override
            public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                Calendar calendar = response.body();
                // A null schedules list skips recyclerView, so the list then has no adapter and no
                // refresh or load-more listener.
                listAll = calendar.getData().getSchedules();
                if (listAll != null) {
                    recyclerView();
                }
            }

            @Override
            public void onMyFailure(Call<Calendar> call, Throwable t) {
                // Failures whose message equals Constant.DISCONNECT_NETWORK get no toast. Every
                // other message is shown as it is.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called from getDataList's success. It builds a vertical layout and an adapter over listAll,
     * then registers the row handlers and the loading listener, which all read listAll when they
     * run.
     */
    private void recyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        rvTab1.setLayoutManager(linearLayoutManager);

        adapter = new Tab1CalendarAdapter(listAll, getBaseActivity());
        rvTab1.setAdapter(adapter);
        adapter.registerOnClick(new Tab1CalendarAdapter.IOnclick() {
            @Override
            public void onClick(int position) {
                // One waiting dialog per tap, dismissed in the success and failure callbacks of
                // the request below.
                Dialog dialogLoading = Utils.getDialogWaiting(getContext());
                dialogLoading.setContentView(R.layout.dialog_waiting);
                dialogLoading.show();
                // Both status checks run before either request returns, so a tap on a status 0 row
                // only starts the job. The 1 set on success makes the next tap take the finish
                // branch.
                if (listAll.get(position).getStatus() == 0) {
                    apiManager.startJob(listAll.get(position).getId()).enqueue(new MyRetrofitCallback<Message>() {
                        @Override
                        public void onMySuccess(String message, Call<Message> call, Response<Message> response) {
                            dialogLoading.dismiss();
                            listAll.get(position).setStatus(1);
                            // The status changes only in memory, after the server accepts
                            // startJob, and the row at the same position is redrawn.
                            rvTab1.notifyItemChanged(position);
                        }

                        @Override
                        public void onMyFailure(Call<Message> call, Throwable t) {
                            dialogLoading.dismiss();
                            if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                if (listAll.get(position).getStatus() == 1) {
                    apiManager.finishJob(listAll.get(position).getId()).enqueue(new MyRetrofitCallback<Message>() {
                        @Override
                        public void onMySuccess(String message, Call<Message> call, Response<Message> response) {
                            dialogLoading.dismiss();
                            // The row leaves listAll only after finishJob succeeds, using the
                            // position captured at tap time.
                            listAll.remove(position);
                            if (listAll.size() == 0) {
                                adapter.notifyDataSetChanged();
                            }
                            rvTab1.notifyItemRemoved(listAll, position);
                            // The confirmation is transparent, undimmed and not cancelable, so
                            // only the Handler below closes it, 2000 ms later.
                            Dialog dialog = new Dialog(getContext());
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dialog.setContentView(R.layout.dialog_register_service_success);
                            TextView mText = dialog.findViewById(R.id.mText);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            mText.setText(R.string.service_complete);
                            dialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onMyFailure(Call<Message> call, Throwable t) {
                            dialogLoading.dismiss();
                            if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }

            @Override
            public void onClickItem(int position) {
                // Passes the tapped Schedule to DetailCalendarFragment.newInstance and switches to
                // it, with options keyed by that class's simple name.
                getFragmentController().switchFragmentWithInstance(DetailCalendarFragment.newInstance(listAll.get(position)), getOption(DetailCalendarFragment.class.getSimpleName()));
            }
        });


        // footer loading
        rvTab1.setLoadingMoreProgressStyle(22);
        rvTab1.setRefreshProgressStyle(22);
        rvTab1.setFootViewText("", getString(R.string.empty_list));

        rvTab1.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the next load more requests page 2.
                PAGE = 1;
                AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
                    @Override
                    public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                        Calendar calendar = response.body();
                        // listAll now points to a new list, and setData hands it to the adapter so
                        // both keep sharing one instance. A null list keeps the old one.
                        if (calendar.getData().getSchedules() != null) {
                            listAll = calendar.getData().getSchedules();
                            adapter.setData(listAll);
                            adapter.notifyDataSetChanged();
                        }

                        // Called on both success and failure so the pull-to-refresh indicator
                        // stops either way.
                        rvTab1.refreshComplete();
                    }

                    @Override
                    public void onMyFailure(Call<Calendar> call, Throwable t) {
                        rvTab1.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Raised before the request. After the first page, the first load more asks for
                // page 2 with 20 rows and the next asks for page 3.
                PAGE++;
                AppDalriRo.getInstance().getApiManager().getCalendar(TYPE_SCHEDULE, PAGE, SET_LIMIT).enqueue(new MyRetrofitCallback<Calendar>() {
                    @Override
                    public void onMySuccess(String message, Call<Calendar> call, Response<Calendar> response) {
                        Calendar calendar = response.body();
                        list = calendar.getData().getSchedules();
                        // A null or empty page marks the end with setNoMore. A non-empty page is
                        // appended to listAll in place, so the adapter is notified rather than
                        // rebuilt.
                        if (list != null && !list.isEmpty()) {
                            rvTab1.loadMoreComplete();
                            listAll.addAll(list);
                            adapter.notifyDataSetChanged();
                            rvTab1.loadMoreComplete();
                        } else {
                            rvTab1.setNoMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onMyFailure(Call<Calendar> call, Throwable t) {
                        // A failed load is treated like the end of the data and marks the list as
                        // having no more.
                        rvTab1.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
