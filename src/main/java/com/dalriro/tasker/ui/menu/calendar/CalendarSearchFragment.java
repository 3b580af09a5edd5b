/*
 * Searches schedules by a submitted query and shows the matches in a paged, pull-to-refresh list
 * whose items can be started, finished or opened. Submitting fetches page 1; when the response
 * carries a list, recyclerView(query) replaces listAll and builds a new adapter, click handlers
 * and loading listener, all bound to that query. PAGE is the shared page cursor: submit and
 * refresh reset it to 1, and load-more increments it and appends to listAll. Click handlers index
 * the current listAll field. Touching any view other than an edit field hides the soft keyboard.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.Tab1CalendarAdapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.Message;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.model.calendar.SearchModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CalendarSearchFragment extends BaseFragment {

    /**
     * Fetched once in initView; every search, paging and job request in this fragment goes through
     * it.
     */
    private ApiManager apiManager;
    private Tab1CalendarAdapter adapter;

    /**
     * Page cursor for the current query; LIMIT fixes each request at 10 rows.
     */
    private int PAGE = 1;
    private int LIMIT = 10;
    
    /**
     * listAll is what the adapter shows and the click handlers index; list only holds the last
     * page fetched by load-more.
     */
    private List<Schedule> listAll = new ArrayList<>();
    private List<Schedule> list = new ArrayList<>();

    @BindView(R.id.mSearch)
    SearchView mSearch;
    @BindView(R.id.mReView)
    XRecyclerView mReView;
    @BindView(R.id.mView)
    View mView;

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.search));
        apiManager = AppDalriRo.getInstance().getApiManager();
        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each new query starts over at page 1.
                PAGE = 1;
                apiManager.searchSchedules(query, PAGE, LIMIT).enqueue(new MyRetrofitCallback<SearchModel>() {
                    @Override
                    public void onMySuccess(String message, Call<SearchModel> call, Response<SearchModel> response) {
                        // A null list leaves the previous results and adapter on screen; only a
                        // non-null list rebuilds the view.
                        if (response.body().getDatas() != null) {
                            listAll = response.body().getDatas();
                            recyclerView(query);
                        }
                    }

                    @Override
                    public void onMyFailure(Call<SearchModel> call, Throwable t) {
                        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Returning true marks the submit as handled, so SearchView runs no default action
                // of its own; onQueryTextChange returns false, so typing sends no request.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Called once on the root view, so only views already in the tree at this point get the
        // keyboard-hiding listener.
        setupUI(mView);
    }

    /**
     * Rebuilds the list for one query with a fresh layout manager and adapter each time; the
     * loading listener captures query, so refresh and load-more repeat the same search.
     */
    private void recyclerView(final String query) {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        mReView.setLayoutManager(manager);
        // A new search may load more pages even if the last one reached its end.
        mReView.setNoMore(false);
        adapter = new Tab1CalendarAdapter(listAll, getBaseActivity());
        mReView.setAdapter(adapter);

        adapter.registerOnClick(new Tab1CalendarAdapter.IOnclick() {
            @Override
            public void onClick(final int position) {
                // Every click shows a waiting dialog, and whichever request callback runs
                // dismisses it.
                final Dialog dialogLoading = Utils.getDialogWaiting(getContext());
                dialogLoading.setContentView(R.layout.dialog_waiting);
                dialogLoading.show();
                // The two status checks run in order, but startJob's callback only runs after this
                // method returns, so the second check still sees status 0 and one click sends at
                // most one request.
                if (listAll.get(position).getStatus() == 0) {
                    apiManager.startJob(listAll.get(position).getId()).enqueue(new MyRetrofitCallback<Message>() {
                        @Override
                        public void onMySuccess(String message, Call<Message> call, Response<Message> response) {
                            dialogLoading.dismiss();
                            // Marks the row as started locally, so the next click takes the
                            // finishJob branch without a reload.
                            listAll.get(position).setStatus(1);
                            mReView.notifyItemChanged(position);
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
                            // A finished item leaves the results: it is removed from listAll, and
                            // the list animates the removal at the same position.
                            listAll.remove(position);
                            if (listAll.size() == 0) {
                                adapter.notifyDataSetChanged();
                            }
                            mReView.notifyItemRemoved(listAll, position);

                            final Dialog dialog = new Dialog(getContext());
                            // A transparent, undimmed window for a notice the user cannot dismiss;
                            // the Handler below closes it after 2000 ms.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dialog.setContentView(R.layout.dialog_register_service_success);
                            TextView tv = dialog.findViewById(R.id.mText);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            tv.setText(R.string.service_complete);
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
                // Opens the detail screen with the schedule now at this position in listAll.
                getFragmentController().switchFragmentWithInstance(DetailCalendarFragment.newInstance(listAll.get(position))
                        , getOption(DetailCalendarFragment.class.getSimpleName()));
            }
        });
        mReView.setLoadingMoreProgressStyle(22);
        mReView.setRefreshProgressStyle(22);

        mReView.setFootViewText("", getString(R.string.empty_list));

        mReView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the captured query; a null list keeps the current
                // rows, refreshComplete runs on every outcome, and failures show no toast.
                PAGE = 1;
                apiManager.searchSchedules(query, PAGE, LIMIT).enqueue(new MyRetrofitCallback<SearchModel>() {
                    @Override
                    public void onMySuccess(String message, Call<SearchModel> call, Response<SearchModel> response) {
                        if (response.body().getDatas() != null) {
                            listAll = response.body().getDatas();
                            // listAll has just been replaced, so the adapter is given the new list
                            // and redrawn.
                            adapter.setData(listAll);
                            adapter.notifyDataSetChanged();
                        }
                        mReView.refreshComplete();
                    }

                    @Override
                    public void onMyFailure(Call<SearchModel> call, Throwable t) {
                        mReView.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request and not rolled back if the request fails.
                PAGE++;
                apiManager.searchSchedules(query, PAGE, LIMIT).enqueue(new MyRetrofitCallback<SearchModel>() {
                    @Override
                    public void onMySuccess(String message, Call<SearchModel> call, Response<SearchModel> response) {
                        list = response.body().getDatas();
                        // A null or empty page ends paging: with LIMIT 10, if page 3 returns no
                        // rows, setNoMore(true) stops load-more until the next successful submit
                        // resets it in recyclerView.
                        if (list != null && !list.isEmpty()) {
                            mReView.loadMoreComplete();
                            listAll.addAll(list);
                            adapter.notifyDataSetChanged();
                            mReView.loadMoreComplete();
                        } else {
                            mReView.setNoMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onMyFailure(Call<SearchModel> call, Throwable t) {
                        // A failed page also ends paging for this query, without a toast.
                        mReView.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Hides the keyboard only when the activity has a focused view, because the request needs that
     * view's window token; HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Hides the keyboard when any view other than an edit field is touched
    public void setupUI(View view) {
        // Edit fields are skipped so that touching one keeps the keyboard open; the listener
        // returns false, so each touch still reaches the view's normal handling, and child views
        // of each group are set up recursively.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getBaseActivity());
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calendar_search_fragment;
    }
}
