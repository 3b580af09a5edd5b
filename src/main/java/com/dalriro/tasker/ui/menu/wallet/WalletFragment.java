/*
 * Shows the wallet screen: on setup it requests salary data, writes the formatted amount into the
 * balance TextView and keeps the returned bank account in bankPull. Two click handlers send the
 * host's fragment controller to the account-money or receive-money screen, and the left toolbar
 * button opens the home drawer. The bank-account button passes whatever bankPull holds at tap
 * time, so it carries server data only after the request has succeeded.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.menu.ReportModel;
import com.dalriro.tasker.model.menu.addressbank.BankPull;
import com.dalriro.tasker.model.menu.addressbank.SalaryPaymentModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.ParserMoney;
import com.jaeger.library.StatusBarUtil;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Response;

public class WalletFragment extends BaseFragment {

    @BindView(R.id.mMoneyWallet)
    TextView mMoneyWallet;

    /**
     * Starts as an empty BankPull and is replaced in the success callback; onBank reads it when
     * the button is tapped, not when the fragment is created.
     */
    BankPull bankPull = new BankPull();

    @OnClick(R.id.mAccountMoney)
    public void onBank() {
        getBaseActivity().getFragmentController().switchFragmentWithInstance(AccountMoneyFragment.newInstance(bankPull), getOption("AccountMoney"));
    }

    @OnClick(R.id.mReceiveMoney)
    public void onRegulations() {
        getBaseActivity().getFragmentController().switchFragment(ReceiveMoneyFragment.class, getOption("ReceiveMoney"));
    }

    @Override
    protected void initView(View v) {
        StatusBarUtil.setDarkMode(getBaseActivity());
        setTitle(getString(R.string.wallet));
        setLeftImage(R.drawable.ic_menu_white);

        // The request runs asynchronously after the title and icons are set, so the balance view
        // keeps its layout value until the success callback fills it.
        AppDalriRo.getInstance().getApiManager().salary_data().enqueue(new MyRetrofitCallback<ResponseModel<SalaryPaymentModel>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<SalaryPaymentModel>> call, Response<ResponseModel<SalaryPaymentModel>> response) {
                SalaryPaymentModel salary_data = response.body().getData();
                ReportModel salary = salary_data.getSalary();
                bankPull = salary_data.getBankAccount();
                // The amount arrives as a string, is read as a BigDecimal, and then ParserMoney
                // formats it.
                mMoneyWallet.setText(ParserMoney.parserMoney(new BigDecimal(salary.getMoney())));
            }

            @Override
            public void onMyFailure(Call<ResponseModel<SalaryPaymentModel>> call, Throwable t) {
                // A failure whose message equals Constant.DISCONNECT_NETWORK shows no toast; every
                // other failure shows its message briefly.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_fragment;
    }

    /**
     * Casts the host activity to HomeActivity, so this fragment has to be hosted there or the tap
     * throws ClassCastException.
     */
    @Override
    public void onLeft() {
        ((HomeActivity) getActivity()).openDrawer();
    }
}
