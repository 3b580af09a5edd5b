/*
 * Shows a statistics screen with four job counts fetched from the server, and each count's row
 * opens the calendar screen. reloadData requests the schedule statistics and writes the total,
 * pending, working and complete counts into the four text views. A failure shows its message as a
 * toast unless the message equals Constant.DISCONNECT_NETWORK. All four click handlers replace the
 * container with a new CalendarFragment and pass it nothing.
 */
package com.dalriro.tasker.ui.menu.statistical;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.menu.statistical.Data;
import com.dalriro.tasker.model.menu.statistical.StatisticalModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.calendar.CalendarFragment;
import com.jaeger.library.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Thống kê
 */
@SuppressWarnings("FieldCanBeLocal")
public class StatisticalFragment extends BaseFragment {

  @BindView(R.id.tvThanhCong)
  TextView tvThanhCong;
  @BindView(R.id.tvToanBoViec)
  TextView tvToanBoViec;
  @BindView(R.id.tvDangXuLy)
  TextView tvDangXuLy;
  @BindView(R.id.tvDangCho)
  TextView tvDangCho;


  @Override
  protected void initView(View view) {
    setLeftImage(R.drawable.ic_menu_white);
    setTitle(getString(R.string.statistic));
    setStateRight(View.VISIBLE);
    setRightImage(R.drawable.ic_call_white);
    StatusBarUtil.setDarkMode(getBaseActivity());
  }

  @Override
  protected void reloadData() {

    super.reloadData();

    // The request is asynchronous, so the text views change only when the callback runs, after
    // reloadData has returned.
    AppDalriRo.getInstance().getApiManager().schedule_statistics().enqueue(new MyRetrofitCallback<StatisticalModel>() {
      @Override
      public void onMySuccess(String message, Call<StatisticalModel> call, Response<StatisticalModel> response) {
        Data statistical = response.body().getData();
          // Concatenating with an empty string turns each count into text, so a total of 12 shows
          // as "12". Passing the int straight to setText would be read as a string resource id.
          tvToanBoViec.setText(""+statistical.getCountTotalSchedules());
          tvDangCho.setText(""+statistical.getCountPendingSchedules());
          tvDangXuLy.setText(""+statistical.getCountWorkingSchedules());
          tvThanhCong.setText(""+statistical.getCountCompleteSchedules());
      }

      @Override
      public void onMyFailure(Call<StatisticalModel> call, Throwable t) {
        // A disconnect message is kept silent on this screen; any other failure message is shown
        // as a toast.
        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
          Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }

      }
    });

  }

  @OnClick(R.id.mLLAllJobs)
  public void onAllJobs() {
    // replace swaps out whatever fragment is in R.id.container. No back-stack entry is added, so
    // Back does not return to the statistics screen.
    getBaseActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new CalendarFragment()).commit();
  }

  @OnClick(R.id.mLLSuccess)
  public void onSuccess() {
    getBaseActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new CalendarFragment()).commit();

  }

  @OnClick(R.id.mLLPending)
  public void onPending() {
    getBaseActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new CalendarFragment()).commit();

  }

  @OnClick(R.id.mLLWaiting)
  public void onWaiting() {
    getBaseActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new CalendarFragment()).commit();
  }

  /**
   * Like the share screen, this requires HomeActivity as the host for the drawer to open.
   */
  @Override
  public void onLeft() {
    ((HomeActivity) getActivity()).openDrawer();

  }

  @Override
  protected int getLayoutId() {
    return R.layout.statistical_fragment;
  }

}
