/*
 * Shows the details of one schedule item and lets the user take the job. newInstance stores the
 * Datum and a Gson JSON copy of it in the arguments, and initView reads that copy back, fills the
 * text views and works out the prices. Pressing btnNhanViec sends take_job while a waiting dialog
 * is shown. On success, showDialog opens a dialog with the customer's name, phone and avatar, and
 * both its close and call actions end by going back. formatDayToString and formatHourToString
 * reformat the server's date and time strings for display.
 */
package com.dalriro.tasker.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.Message;
import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.ParserMoney;
import com.dalriro.tasker.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class HomeStep2Fragment extends BaseFragment {

    @BindView(R.id.tvMaDichVu)
    protected TextView tvMaDichVu;
    @BindView(R.id.tvDichVu)
    protected TextView tvDichVu;
    @BindView(R.id.tvNhomDichVu)
    protected TextView tvNhomDichVu;
    @BindView(R.id.tvNgayBatDau)
    protected TextView tvNgayBatDau;
    @BindView(R.id.tvGioBatDau)
    protected TextView tvGioBatDau;
    @BindView(R.id.tvNguoiSuDung)
    protected TextView tvNguoiSuDung;
    @BindView(R.id.tvDiaChi)
    protected TextView tvDiaChi;
    @BindView(R.id.tvGiaDichVu)
    protected TextView tvGiaDichVu;
    @BindView(R.id.tvPhuongThucThanhToan)
    protected TextView tvPhuongThucThanhToan;
    @BindView(R.id.mLLVacxin)
    protected View mLLVacxin;
    @BindView(R.id.mName)
    protected TextView mName;
    @BindView(R.id.mDescription)
    protected TextView mDescription;
    @BindView(R.id.mViewVacxin)
    protected View mViewVacxin;
    @BindView(R.id.tvKhuyenMai)
    protected TextView tvKhuyenMai;
    @BindView(R.id.tvGiaSauKhuyenMai)
    protected TextView tvGiaSauKhuyenMai;
    @BindView(R.id.tvPhiQuanLyApp)
    protected TextView tvPhiQuanLyApp;
    @BindView(R.id.tvTongThuPartner)
    protected TextView tvTongThuPartner;
    @BindView(R.id.tvTinhTrang)
    protected TextView tvTinhTrang;
    @BindView(R.id.tvNguoiDungNhacNho)
    protected TextView tvNguoiDungNhacNho;

    /**
     * Starts as an empty Datum. newInstance replaces it with the tapped item and keeps a copy in
     * the arguments, from which a screen the system recreates reads it back in initView.
     */
    private Datum schedule = new Datum();
    /**
     * Kept in a field so the click listeners created in showDialog can dismiss it.
     */
    private Dialog dialog;

    /**
     * The waiting dialog is dismissed on both success and failure. The reply body is not read, and
     * only the success callback opens showDialog.
     */
    @OnClick(R.id.btnNhanViec)
    public void nhanViec() {
        Dialog dialogLoad = Utils.getDialogWaiting(getContext());
        dialogLoad.setContentView(R.layout.dialog_waiting);
        dialogLoad.show();
        AppDalriRo.getInstance().getApiManager().take_job(schedule.getId()).enqueue(new MyRetrofitCallback<Message>() {
            @Override
            public void onMySuccess(String message, Call<Message> call, retrofit2.Response<Message> response) {
                dialogLoad.dismiss();
                showDialog();
            }

            @Override
            public void onMyFailure(Call<Message> call, Throwable t) {
                dialogLoad.dismiss();
                if(!Constant.DISCONNECT_NETWORK.equals(t.getMessage()))
                    Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_step2_frag;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Arguments exist when the fragment came from newInstance, and the decoded copy
            // replaces the in-memory schedule.
            schedule = new Gson().fromJson(getArguments().getString("schedule"), Datum.class);
        }
        setTitle(schedule.getCategory());
        setRightImage(R.drawable.ic_call_white);
        setStateRight(View.VISIBLE);
        StatusBarUtil.setDarkMode(getBaseActivity());
        if (schedule != null) {
            tvMaDichVu.setText(schedule.getServiceCode());
            tvDichVu.setText(schedule.getService());
            tvNhomDichVu.setText(schedule.getCategory());
            tvNgayBatDau.setText(formatDayToString(schedule.getDayWorking()));
            tvGioBatDau.setText(formatHourToString(schedule.getTimeStart()));
            tvNguoiSuDung.setText(schedule.getUser().getName());
            tvDiaChi.setText(schedule.getAddress());
            // Price is a string holding the discounted amount, and the list price adds the
            // discount back. For example, price "150000" with discount 50000 shows 200000 here,
            // 50000 as the discount and 150000 after it. Text that is not a number makes parseInt
            // throw NumberFormatException.
            int listPrice = Integer.parseInt(schedule.getPrice()) + schedule.getDiscount();
            tvGiaDichVu.setText(ParserMoney.parserMoney(listPrice));
            tvPhuongThucThanhToan.setText(schedule.getPaymentMethodTitle());
            tvKhuyenMai.setText(ParserMoney.parserMoney(schedule.getDiscount()));
            tvGiaSauKhuyenMai.setText(ParserMoney.parserMoney(Integer.valueOf(schedule.getPrice())));
            tvPhiQuanLyApp.setText(ParserMoney.parserMoney(schedule.getApp_fee()));
            // The partner's total is the discounted price minus the app fee: 150000 minus a fee of
            // 30000 shows 120000.
            int partnerTotal = Integer.parseInt(schedule.getPrice()) - schedule.getApp_fee();
            tvTongThuPartner.setText(ParserMoney.parserMoney(partnerTotal));
            // Only a template type of 4 shows and fills the option name and description views; any
            // other value leaves them as the layout sets them.
            if (schedule.getServiceTemplateType() == 4) {
                mLLVacxin.setVisibility(View.VISIBLE);
                mViewVacxin.setVisibility(View.VISIBLE);
                mName.setText(schedule.getServiceOption().getName());
                mDescription.setText(schedule.getServiceOption().getDescription());
            }
            tvTinhTrang.setText(schedule.getPaidTitle());
            // A null note shows the fixed fallback text instead.
            if (schedule.getJob().getNote() != null) {
                tvNguoiDungNhacNho.setText(schedule.getJob().getNote());
            } else {
                tvNguoiDungNhacNho.setText("Không có");
            }
        }
    }

    /**
     * Builds a new dialog from the schedule's user on each call and stores it in the dialog field
     * for the listeners below.
     */
    public void showDialog() {
        dialog = new Dialog(getBaseActivity());
        dialog.setContentView(R.layout.home_step2_dialog_call);
        // The dialog cannot be cancelled, so only the close icon or a call that starts closes it.
        dialog.setCancelable(false);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        ImageView imgAvatar = dialog.findViewById(R.id.imgAvatarStep2Dialog);
        LinearLayout viewCallHomeStep2 = dialog.findViewById(R.id.view_call_home_step2);
        TextView tvPhoneUser = dialog.findViewById(R.id.tvPhoneUser);
        TextView tvNameUser = dialog.findViewById(R.id.tvNameUser);
        //set data
        tvPhoneUser.setText(schedule.getUser().getTelephone());
        tvNameUser.setText(schedule.getUser().getName());
        // The avatar is loaded only for a non-empty value, with the placeholder shown meanwhile;
        // otherwise the image view keeps its layout image.
        if (schedule.getUser().getAvatar() != null && !schedule.getUser().getAvatar().isEmpty()) {
            Glide.with(getBaseActivity()).load(schedule.getUser().getAvatar()).apply(RequestOptions.placeholderOf(R.drawable.avatar)).into(imgAvatar);
        }
        //on click
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After closing, the back press also leaves this detail screen.
                getBaseActivity().onBackPressed();
            }
        });
        viewCallHomeStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone number shows a toast and keeps the dialog open.
                if(schedule.getUser().getTelephone() != null) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    phoneIntent.setData(Uri.parse("tel:" + schedule.getUser().getTelephone()));
                    // With CALL_PHONE granted, the call starts and the dialog and screen close.
                    // Without it, the permission is requested with code 1 and the dialog stays
                    // open.
                    if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(phoneIntent);
                        dialog.dismiss();
                        getBaseActivity().onBackPressed();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }else{
                    Toast.makeText(getBaseActivity(), R.string.register_number, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    public static HomeStep2Fragment newInstance(Datum schedule) {
        HomeStep2Fragment f = new HomeStep2Fragment();
        f.setData(schedule);
        return f;
    }

    /**
     * The JSON copy in the arguments lets initView rebuild schedule when the fragment is created
     * from its arguments.
     */
    private void setData(Datum schedule) {
        this.schedule = schedule;
        Bundle args = new Bundle();
        args.putString("schedule", new Gson().toJson(schedule));
        setArguments(args);
    }

    /**
     * Strings longer than 9 characters are parsed as yyyy-MM-dd and printed as dd/MM/yyyy. Parsing
     * reads from the start, so trailing text such as a time is ignored. Shorter strings come back
     * unchanged, and a parse failure returns an empty string.
     */
    public static String formatDayToString(String formatData) {
        if (formatData.length() > 9) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = dateFormat.parse(formatData);
                SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                return dt.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return formatData;
    }

    /**
     * Strings longer than 7 characters are parsed as HH:mm:ss and printed as HH:mm, so "08:30:00"
     * becomes "08:30". A five-character "08:30" is returned unchanged, and a parse failure returns
     * an empty string.
     */
    public static String formatHourToString(String formatHour) {
        if (formatHour.length() > 7) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = null;
            try {
                date = dateFormat.parse(formatHour);
                SimpleDateFormat dt = new SimpleDateFormat("HH:mm");
                return dt.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return formatHour;
    }
}
