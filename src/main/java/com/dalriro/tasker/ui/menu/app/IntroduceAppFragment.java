/*
 * Lists app-guide entries from the API page by page in a pull-to-refresh list, and opens a tapped
 * entry's web page in DetailIntroduceAppFragment. initView requests page 1 of countLimit items,
 * and only that first success creates the layout manager and introduceAdapter, which refresh and
 * load-more then reuse. countPage is the shared cursor: refresh resets it to 1 and replaces datas,
 * while load-more increments it first and appends the next page to datas. The menu button opens
 * the HomeActivity drawer.
 */
package com.dalriro.tasker.ui.menu.app;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.menu.IntroduceAdapter;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.menu.app.IntroduceModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class IntroduceAppFragment extends BaseFragment {

    @BindView(R.id.rvIntroduceApp)
    XRecyclerView rvIntroduceApp;

    private IntroduceAdapter introduceAdapter;
    /**
     * Item positions from the click handler index this list; the first load and refresh replace
     * it, and load-more grows it in place.
     */
    private List<IntroduceModel> datas = new ArrayList<>();
    /**
     * Page number of the latest request, shared by the first load, refresh and load-more;
     * countLimit fixes the page size at 10.
     */
    private int countPage = 1;
    private int countLimit = 10;

    @Override
    protected void initView(View view) {
        setTitle(getResources().getString(R.string.guide));
        setLeftImage(R.drawable.ic_menu_white);
        rvIntroduceApp.setLoadingMoreProgressStyle(22);
        rvIntroduceApp.setRefreshProgressStyle(22);
        rvIntroduceApp.setFootViewText("", "");

        // First fetch of page 1; introduceAdapter stays null until it succeeds, because the
        // adapter is only created in this callback.
        AppDalriRo.getInstance().getApiManager().getIntroduceApp(countPage, countLimit).enqueue(new MyRetrofitCallback<ResponseModel<IntroduceModel>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<IntroduceModel>> call, Response<ResponseModel<IntroduceModel>> response) {
                ResponseModel<IntroduceModel> model = response.body();
                // Assigning the field rather than a local lets the click handler and load-more
                // work on this list.
                datas = model.getDatas();
                LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
                rvIntroduceApp.setLayoutManager(manager);
                introduceAdapter = new IntroduceAdapter(datas, getBaseActivity());
                rvIntroduceApp.setAdapter(introduceAdapter);

                introduceAdapter.registerOnclick(new IntroduceAdapter.IOnclick() {
                    @Override
                    public void onClickItem(int position) {
                        // position indexes datas as it is at click time, so after a refresh it
                        // reads the replaced list; an entry whose url is null opens nothing.
                        String url = datas.get(position).getPostIntroduceModel().getUrl();
                        if (url != null) {
                            DetailIntroduceAppFragment fragment  = new DetailIntroduceAppFragment();
                            // The url must be set before the switch so that the detail fragment's
                            // initView loads it.
                            fragment.setData(url);
                            getFragmentController().switchFragmentWithInstance(fragment,getOption(DetailIntroduceAppFragment.class.getSimpleName()));
                        }
                    }
                });
            }

            @Override
            public void onMyFailure(Call<ResponseModel<IntroduceModel>> call, Throwable t) {
                // A failure whose message equals Constant.DISCONNECT_NETWORK shows no toast; any
                // other message is shown as it is.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rvIntroduceApp.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next load-more asks for page 2.
                countPage = 1;
                AppDalriRo.getInstance().getApiManager().getIntroduceApp(countPage,countLimit).enqueue(new MyRetrofitCallback<ResponseModel<IntroduceModel>>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseModel<IntroduceModel>> call, Response<ResponseModel<IntroduceModel>> response) {
                        ResponseModel<IntroduceModel> model = response.body();
                        // The whole list is replaced by page 1, so pages loaded earlier are
                        // dropped.
                        datas = model.getDatas();
                        introduceAdapter.setList(datas);
                        introduceAdapter.notifyDataSetChanged();
                        rvIntroduceApp.refreshComplete();
                    }

                    @Override
                    public void onMyFailure(Call<ResponseModel<IntroduceModel>> call, Throwable t) {
                        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // refreshComplete runs on failure as well as success, so the refresh
                        // indicator stops either way.
                        rvIntroduceApp.refreshComplete();
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request and not rolled back if the request fails.
                countPage++;
                AppDalriRo.getInstance().getApiManager().getIntroduceApp(countPage, countLimit).enqueue(new MyRetrofitCallback<ResponseModel<IntroduceModel>>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseModel<IntroduceModel>> call, Response<ResponseModel<IntroduceModel>> response) {
                        rvIntroduceApp.loadMoreComplete();
                        datas.addAll(response.body().getDatas());
                        introduceAdapter.notifyDataSetChanged();
                        rvIntroduceApp.loadMoreComplete();
                        // Stops paging at the server's last page: with lastPage 3, loading page 2
                        // gives 3 <= 2, false, and loading page 3 gives 3 <= 3, true.
                        if (response.body().getMeta().getLastPage() <= countPage){
                            rvIntroduceApp.setNoMore(true);
                        }
                    }

                    @Override
                    public void onMyFailure(Call<ResponseModel<IntroduceModel>> call, Throwable t) {
                        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // A failed page marks the list as having no more pages.
                        rvIntroduceApp.setNoMore(true);
                    }
                });
            }
        });
    }

    /**
     * The cast requires this fragment to be hosted by HomeActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduce_app;
    }


}
