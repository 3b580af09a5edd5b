/*
 * Shows the details of one schedule entry in the text views inherited from HomeStep2Fragment, and
 * hides the btnNhanViec button. newInstance stores the Schedule both in the field and as JSON in
 * the arguments. initView then reads it back, fills the views, and derives the money figures from
 * the price string, the discount and the app fee.
 */
package com.dalriro.tasker.ui.menu.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.ui.home.HomeStep2Fragment;
import com.dalriro.tasker.utils.ParserMoney;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

public class DetailCalendarFragment extends HomeStep2Fragment {

    @BindView(R.id.btnNhanViec)
    Button btnNhanViec;

    /**
     * Set by setData. initView replaces it with the copy decoded from the arguments whenever
     * arguments exist, which is the case every time newInstance was used.
     */
    private Schedule model = null;

    /**
     * newInstance sets model and keeps a copy in the arguments, from which a screen the system
     * recreates reads it back here.
     */
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            model = new Gson().fromJson(getArguments().getString("model"), Schedule.class);
        }

        setTitle(model.getCategory());
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);
        StatusBarUtil.setDarkMode(getBaseActivity());
        tvMaDichVu.setText(model.getServiceCode());
        tvDichVu.setText(model.getService());
        tvNhomDichVu.setText(model.getCategory());
        tvNgayBatDau.setText(formatDayToString(model.getDayWorking()));
        tvGioBatDau.setText(formatHourToString(model.getTimeStart()));
        tvNguoiSuDung.setText(model.getUser().getName());
        tvDiaChi.setText(model.getAddress());
        // getPrice is the price after discount, so the full price is recovered by adding the
        // discount back. For example, price "90000" with discount 10000 shows 100000 here and
        // 90000 as the discounted price. A non-numeric price makes parseInt throw
        // NumberFormatException.
        int intPriceService = Integer.parseInt(model.getPrice());
        int discount = model.getDiscount();
        int totalMoney = intPriceService + discount;
        tvGiaDichVu.setText(ParserMoney.parserMoney(totalMoney));
        tvPhuongThucThanhToan.setText(model.getPaymentMethodTitle());
        tvKhuyenMai.setText(ParserMoney.parserMoney(discount));
        tvGiaSauKhuyenMai.setText(ParserMoney.parserMoney(Integer.parseInt(model.getPrice())));
        tvPhiQuanLyApp.setText(ParserMoney.parserMoney(model.getApp_fee()));
        // The partner total is the discounted price minus the app fee, for example 90000 - 15000 =
        // 75000.
        int totalPartner = Integer.parseInt(model.getPrice()) - model.getApp_fee();
        tvTongThuPartner.setText(ParserMoney.parserMoney(totalPartner));
        btnNhanViec.setVisibility(View.GONE);
        // Only template type 4 shows the extra option block, filled with the service option's name
        // and description. Other types leave those views untouched.
        if (model.getServiceTemplateType() == 4){
            mLLVacxin.setVisibility(View.VISIBLE);
            mViewVacxin.setVisibility(View.VISIBLE);
            mName.setText(model.getServiceOption().getName());
            mDescription.setText(model.getServiceOption().getDescription());
        }


        tvTinhTrang.setText(model.getPaidTitle());
        // A missing job note shows a fixed placeholder text instead of an empty field.
        if (model.getJob().getNote() != null){
            tvNguoiDungNhacNho.setText(model.getJob().getNote());
        } else {
            tvNguoiDungNhacNho.setText("Không có");
        }

    }

    public static DetailCalendarFragment newInstance(Schedule schedule) {
        DetailCalendarFragment fragment = new DetailCalendarFragment();
        fragment.setData(schedule);
        return fragment;
    }

    private void setData(Schedule schedule) {
        this.model = schedule;
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(schedule));
        setArguments(args);
    }
}
