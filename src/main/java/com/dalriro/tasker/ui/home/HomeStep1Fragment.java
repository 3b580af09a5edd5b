/*
 * Shows a paged list of schedules for one category and job id, fetched from the API manager, and
 * sends a tapped row to the detail screen or to the account screen. newInstance stores the title
 * and ids, initView sets the header, and reloadData fetches page 1 and either shows a note or
 * builds the recycler through setUpXRecyclerView. The adapter is built with the list field.
 * Pull-to-refresh and load-more then change that same list in place and call notifyDataSetChanged.
 * PAGE is shared by reloadData, onRefresh and onLoadMore, and each of them sets or advances it
 * before sending its request.
 */
package com.dalriro.tasker.ui.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.home.Step1Adapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.model.home.step1.Step1Model;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.base.FragmentController;
import com.dalriro.tasker.ui.menu.setting.DetailAccFragment;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeStep1Fragment extends BaseFragment {

    @BindView(R.id.rvHomeStep1)
    XRecyclerView rvHomeStep1;

    private String title;
    /**
     * When this is null, reloadData sends no request and the screen stays empty.
     */
    private Integer category_id;
    /**
     * Passed to list_schedules unchanged on every request and may be null.
     */
    private Integer job_id;
    private Step1Adapter adapter;
    /**
     * Page size sent with every request, so each page holds at most 20 rows.
     */
    private final int SET_LIMIT = 20;
    /**
     * One-based page number. reloadData and onRefresh set it back to 1, and onLoadMore raises it
     * before asking, so after two load-mores it is 3.
     */
    private int PAGE = 1;
    /**
     * Rows shown by the adapter. Replaced by the server's list on a first load, then only cleared
     * or appended to.
     */
    private List<Datum> list;

    @BindView(R.id.mNote)
    TextView mNote;

    @Override
    protected int getLayoutId() {
        return R.layout.home_step1_fragment;

    }

    @Override
    protected void initView(View view) {
        setTitle(title);
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);

        StatusBarUtil.setDarkMode(getBaseActivity());
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A fresh empty list, so nothing stale stays here if category_id is null or the request
        // fails.
        list = new ArrayList<Datum>();
        if (category_id != null) {
            //call API
            PAGE = 1;
            AppDalriRo.getInstance().getApiManager().list_schedules(category_id, job_id, PAGE, SET_LIMIT)
                    .enqueue(new MyRetrofitCallback<Step1Model>() {
                        @Override
                        public void onMySuccess(String message, Call<Step1Model> call, retrofit2.Response<Step1Model> response) {
                            Step1Model model = response.body();

                            // The field now points at the server's list, and setUpXRecyclerView
                            // hands this object to the new adapter.
                            list = model.getDatas();

                            // An empty first page shows the note with a period added and hides the
                            // list; no adapter or loading listener is attached on this path.
                            if(list.size() == 0){
                                mNote.setVisibility(View.VISIBLE);
                                mNote.setText(getString(R.string.all_jobs_have_been_received) + ".");

                                rvHomeStep1.setVisibility(View.GONE);
                            }else{
                                mNote.setVisibility(View.GONE);
                                rvHomeStep1.setVisibility(View.VISIBLE);

                                // Builds a new layout manager and adapter each time reloadData
                                // gets a non-empty page.
                                setUpXRecyclerView();
                            }
                        }

                        @Override
                        public void onMyFailure(Call<Step1Model> call, Throwable t) {
                            // A failure whose message equals the disconnect constant is silent;
                            // any other message is shown as a toast.
                            if(!Constant.DISCONNECT_NETWORK.equals(t.getMessage()))
                                Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Attaches the adapter over the list field, wires row taps, and adds the refresh and load-more
     * listeners, which all reuse category_id, job_id and SET_LIMIT.
     */
    private void setUpXRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvHomeStep1.setLayoutManager(layoutManager);

        adapter = new Step1Adapter(list, getBaseActivity());
        rvHomeStep1.setAdapter(adapter);

        adapter.OnClick(new Step1Adapter.OnClickChange() {
            @Override
            public void OnClickItem(int position) {
                // Built on each tap and used for both destinations: a replace transaction tagged
                // "HomeStep2", added to the back stack, with no animation.
                FragmentController.Option option = new FragmentController.Option.Builder()
                        .setTag("HomeStep2")
                        .useAnimation(false)
                        .addBackStack(true)
                        .isTransactionReplace(true)
                        .getOption();
                // An active address opens HomeStep2Fragment with the tapped Datum. Otherwise a
                // dialog's positive button opens DetailAccFragment with the same option.
                if(list.get(position).getAddressActive()) {
                    getFragmentController().switchFragmentWithInstance(HomeStep2Fragment.newInstance(list.get(position)), option);
                }else{
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getBaseActivity());
                    dialogBuilder.setTitle(R.string.notification);
                    dialogBuilder.setMessage(R.string.notification_service);
                    dialogBuilder.setPositiveButton(R.string.update_information, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getFragmentController().switchFragment(DetailAccFragment.class, option);
                        }
                    });
                    dialogBuilder.create().show();
                }
            }
        });

        // progress styles and footer text for refresh / load more
        rvHomeStep1.setLoadingMoreProgressStyle(22);
        rvHomeStep1.setRefreshProgressStyle(22);
        rvHomeStep1.setFootViewText("", "");

        rvHomeStep1.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts again from the first page.
                PAGE = 1;
                // reload the first page
                AppDalriRo.getInstance().getApiManager().list_schedules(category_id, job_id, PAGE, SET_LIMIT)
                        .enqueue(new MyRetrofitCallback<Step1Model>() {
                            @Override
                            public void onMySuccess(String message, Call<Step1Model> call, retrofit2.Response<Step1Model> response) {
                                if (response.code() == 200) {
                                    Step1Model model = response.body();
                                    // clear plus addAll keeps the list object the adapter was
                                    // built with, rather than pointing the field at a new one.
                                    list.clear();
                                    list.addAll(model.getDatas());

                                    // An empty page too, so no row is left over.
                                    adapter.notifyDataSetChanged();
                                    // refreshComplete is called on success, on a non-200 code and
                                    // on failure, so the refresh header always stops.
                                    rvHomeStep1.refreshComplete();
                                } else {
                                    rvHomeStep1.refreshComplete();
                                }
                            }

                            @Override
                            public void onMyFailure(Call<Step1Model> call, Throwable t) {
                                rvHomeStep1.refreshComplete();
                            }
                        });
            }

            @Override
            public void onLoadMore() {
                // Raised before the request and not lowered on failure or an empty page.
                PAGE++;
                // fetch the next page
                AppDalriRo.getInstance().getApiManager().list_schedules(category_id, job_id, PAGE, SET_LIMIT)
                        .enqueue(new MyRetrofitCallback<Step1Model>() {
                            @Override
                            public void onMySuccess(String message, Call<Step1Model> call, retrofit2.Response<Step1Model> response) {
                                if (response.code() == 200) {
                                    Step1Model model = response.body();
                                    // A non-empty page is appended after the rows already shown,
                                    // so page 2 adds up to 20 rows after the first 20.
                                    if (model.getDatas().size() > 0) {
                                        rvHomeStep1.loadMoreComplete();
                                        list.addAll(model.getDatas());
                                        adapter.notifyDataSetChanged();
                                        rvHomeStep1.loadMoreComplete();
                                    } else {
                                        // An empty page, a non-200 code or a failure all mark the
                                        // list as having no more pages.
                                        rvHomeStep1.setNoMore(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    rvHomeStep1.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onMyFailure(Call<Step1Model> call, Throwable t) {
                                rvHomeStep1.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    /**
     * category_id arrives as an int and is boxed, so through this factory it is never null and
     * reloadData always requests.
     */
    public static HomeStep1Fragment newInstance(String title, int category_id, Integer job_id) {
        HomeStep1Fragment f = new HomeStep1Fragment();
        f.setData(title, category_id, job_id);
        return f;
    }

    private void setData(String title, Integer category_id, Integer job_id) {
        this.title = title;
        this.category_id = category_id;
        this.job_id = job_id;
    }
}
