/*
 * Shows four revenue figures on a report screen. initView sets up the toolbar and then requests
 * revenue statistics. The success callback walks the returned entries and sends each known type's
 * amount to its own label, formatted by ParserMoney from a BigDecimal. A failed request changes
 * nothing on screen, and the left toolbar button opens the HomeActivity drawer.
 */
package com.dalriro.tasker.ui.menu.report;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.menu.ReportModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.ParserMoney;
import com.jaeger.library.StatusBarUtil;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Response;

public class ReportFragment extends BaseFragment {
    /**
     * The four labels below are assigned by ReportFragment_ViewBinding, whose constructor looks
     * each one up by id in the inflated view.
     */
    @BindView(R.id.mTotal)
    TextView mTotal;
    @BindView(R.id.mCurrentDay)
    TextView mCurrentDay;
    @BindView(R.id.mCurrentMonth)
    TextView mCurrentMonth;
    @BindView(R.id.mMonthPre)
    TextView mMonthPre;

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment;
    }

    @Override
    protected void initView(View view) {
        setTitle(getString(R.string.report));
        StatusBarUtil.setDarkMode(getBaseActivity());
        setLeftImage(R.drawable.ic_menu_white);
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);

        // The statistics call starts each time initView runs, and its callback writes straight
        // into the bound labels.
        AppDalriRo.getInstance().getApiManager().revenue_statistics().enqueue(new MyRetrofitCallback<ResponseModel<ReportModel>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<ReportModel>> call, Response<ResponseModel<ReportModel>> response) {
                // Only status 1 counts as data; any other status leaves all four labels as the
                // layout defined them.
                if (response.body().getStatus() == 1) {
                    // Entries are matched by exact type string, and unknown types are skipped. If
                    // a type appears twice, the later entry overwrites the label set by the
                    // earlier one.
                    for (ReportModel report : response.body().getDatas()) {
                        if (report.getType().equals("total_revenue")) {
                            // BigDecimal reads a whole or decimal amount of any size; a blank
                            // throws NumberFormatException.
                            mTotal.setText(ParserMoney.parserMoney(new BigDecimal(report.getMoney())));
                        } else if (report.getType().equals("today_revenue")) {
                            mCurrentDay.setText(ParserMoney.parserMoney(new BigDecimal(report.getMoney())));
                        } else if (report.getType().equals("this_month_revenue")) {
                            mCurrentMonth.setText(ParserMoney.parserMoney(new BigDecimal(report.getMoney())));
                        } else if (report.getType().equals("last_month_revenue")) {
                            mMonthPre.setText(ParserMoney.parserMoney(new BigDecimal(report.getMoney())));
                        }
                    }
                }

            }

            // Failures are ignored, so the labels keep their layout text.
            @Override
            public void onMyFailure(Call<ResponseModel<ReportModel>> call, Throwable t) {

            }
        });
    }

    /**
     * The host activity is cast to HomeActivity, so hosting this fragment in any other activity
     * throws ClassCastException here.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }
}
