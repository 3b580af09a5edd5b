/*
 * Shows Schedule entries as rows with the working day, service, start hour, price, address, the
 * schedule user's name, an optional end day and time, and a status button. Taps go three ways:
 * mJob calls IOnclick.onClick, the whole row calls IOnclick.onClickItem, and btnLienHe opens a
 * contact dialog built by showDialog. That dialog shows the user's avatar, name, job, phone and
 * average rating, and its call area places a phone call once CALL_PHONE is granted. setData
 * replaces the list and rebinds every row.
 */
package com.dalriro.tasker.adapter.menu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.utils.ParserMoney;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Tab1CalendarAdapter extends RecyclerView.Adapter {
    private List<Schedule> list;
    private Activity activity;
    /**
     * Holds the dialog from the latest showDialog call; each call builds a new one and replaces
     * it.
     */
    private Dialog dialog;
    private IOnclick iOnclick;


    public Tab1CalendarAdapter(List<Schedule> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setData(List<Schedule> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void registerOnClick(IOnclick iOnclick){
        this.iOnclick = iOnclick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_tab1_calendar, viewGroup, false);
        return new TabHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        TabHolder tabHolder = (TabHolder) viewHolder;
        Schedule schedule = list.get(i);
        // The day is reformatted to dd/MM/yyyy and prefixed with the literal label "Ngày ", and
        // the price is converted with Integer.valueOf before ParserMoney formats it.
        tabHolder.tvTitleTab.setText("Ngày " + formatDayToString(schedule.getDayWorking()));
        tabHolder.tvCV.setText(schedule.getService());
        tabHolder.tvGBD.setText(formatHourToString(schedule.getTimeStart()));
        tabHolder.tvTT.setText(ParserMoney.parserMoney(Integer.valueOf(schedule.getPrice())));
        tabHolder.tvDC.setText(schedule.getAddress());
        tabHolder.tvNTH.setText(schedule.getUser().getName());
        tabHolder.mJob.setText(schedule.getStatusTitle());

        // Either end value being present shows the shared mLLDayEnd row. Both values are displayed
        // raw, without the day or hour formatting.
        // A recycled row first loses the end values of the schedule it showed before.
        tabHolder.mLLDayEnd.setVisibility(View.GONE);
        tabHolder.mDayEnd.setText("");
        tabHolder.mTimeEnd.setText("");
        if (list.get(i).getDayEnd() != null){
            tabHolder.mLLDayEnd.setVisibility(View.VISIBLE);
            tabHolder.mDayEnd.setText(list.get(i).getDayEnd());
        }

        if (list.get(i).getTimeEnd() != null){
            tabHolder.mLLDayEnd.setVisibility(View.VISIBLE);
            tabHolder.mTimeEnd.setText(list.get(i).getTimeEnd());
        }

        // Status 1 shows the literal "Hoàn thành" and status 0 shows "Bắt đầu"; any other status
        // keeps the getStatusTitle text set above.
        if (schedule.getStatus() == 1){
            tabHolder.mJob.setClickable(true);
            tabHolder.mJob.setText("Hoàn thành");
        }else  if (schedule.getStatus() == 0){
            tabHolder.mJob.setClickable(true);
            tabHolder.mJob.setText("Bắt đầu");
        }

        // Backgrounds follow the same status split: 0 gets shape_button_20, 1 gets
        // shape_button_red_20, and any other value gets shape_button_complete_20. Every branch
        // sets a background, so a recycled row never keeps the previous schedule's style.
        if (schedule.getStatus() == 0){
            tabHolder.mJob.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_20));
        }else if(schedule.getStatus() == 1) {
            tabHolder.mJob.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_red_20));
        }else {
            tabHolder.mJob.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_complete_20));
        }

        // Taps on mJob are dropped while no listener is registered; otherwise the bound position i
        // goes to onClick.
        tabHolder.mJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnclick != null){
                    iOnclick.onClick(i);
                }
            }
        });

        // The schedule is looked up again by the bound position when tapped, so the dialog shows
        // whatever the list holds at that index at that moment.
        tabHolder.btnLienHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(list.get(i));
            }
        });


        // Row taps go to onClickItem with the bound position; registerOnClick must have been
        // called before a row is tapped.
        tabHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclick.onClickItem(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TabHolder extends RecyclerView.ViewHolder {
        TextView tvTitleTab, tvCV, tvGBD, tvTT, tvDC, tvNTH, mDayEnd, mTimeEnd;
        Button btnLienHe, mJob;
        LinearLayout mLLDayEnd;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            tvTitleTab = itemView.findViewById(R.id.tvTitleTab);
            tvCV = itemView.findViewById(R.id.tvCV);
            tvGBD = itemView.findViewById(R.id.tvGBD);
            tvTT = itemView.findViewById(R.id.tvTT);
            tvDC = itemView.findViewById(R.id.tvDC);
            tvNTH = itemView.findViewById(R.id.tvNTH);
            btnLienHe = itemView.findViewById(R.id.btnLienHe);
            mJob = itemView.findViewById(R.id.mJob);

            mLLDayEnd = itemView.findViewById(R.id.mLLDayEnd);
            mDayEnd = itemView.findViewById(R.id.mDayEnd);
            mTimeEnd = itemView.findViewById(R.id.mTimeEnd);

        }
    }

    /**
     * onClick reports a tap on the status button and onClickItem a tap on the row itself, both
     * with the row position.
     */
    public interface IOnclick {
        void onClickItem(int position);
        void onClick(int position);
    }

    /**
     * Builds a fresh dialog on every call, fills it from the schedule's user and shows it at once.
     * Job and telephone are set only when they are non-null, so otherwise the dialog keeps the
     * layout's own text for those fields.
     */
    public void showDialog(final Schedule schedule) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_calendar_call);
        ImageView imgAvatar = dialog.findViewById(R.id.imgDialogAvatar);
        TextView tvName = dialog.findViewById(R.id.tvDialogName);
        TextView tvJob = dialog.findViewById(R.id.tvDialogChucVu);
        TextView tvPhone = dialog.findViewById(R.id.tvDialogSdt);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        LinearLayout viewCall = dialog.findViewById(R.id.viewCall);

        Glide.with(activity)
                .load(schedule.getUser().getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.avatar_doctor))
                .into(imgAvatar);

        double rating = schedule.getUser().getAvgRate();
        tvName.setText(schedule.getUser().getName());
        if (schedule.getUser().getJob() != null) {
            tvJob.setText(schedule.getUser().getJob());
        }
        if (schedule.getUser().getTelephone() != null) {
            tvPhone.setText(schedule.getUser().getTelephone());
        }

        // The double rating goes through its string form into a float, so 4.5 becomes "4.5" and
        // then 4.5f.
        ratingBar.setRating(Float.parseFloat("" + rating));

        viewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the call area is tapped, not when the dialog is built.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + schedule.getUser().getTelephone()));

                // With CALL_PHONE granted, the call starts straight away. Otherwise, on API 23 and
                // later, the permission is requested with request code 1 and the result goes to
                // the activity, and the call is placed only on a later tap after the grant. Below
                // API 23 this branch does nothing.
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(intent);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });

        dialog.show();
    }

    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private static String[] PERMISSIONS_PHONECALL = {
            Manifest.permission.CALL_PHONE};

    /**
     * Same conversion as Step1Adapter.formatDayToString: values of 10 or more characters are
     * parsed as yyyy-MM-dd and returned as dd/MM/yyyy, shorter ones come back unchanged, and a
     * parse failure returns an empty string.
     */
    public static String formatDayToString(String day) { // yyyy-MM-dd to dd/MM/yyyy
        if (day.length() > 9) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(day);
                return new SimpleDateFormat("dd/MM/yyyy").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                day = "";
                return day;
            }
        }
        return day;
    }

    /**
     * Drops the seconds from an HH:mm:ss value, so 17:45:10 becomes 17:45. Inputs of 7 characters
     * or fewer are returned as they are, and a parse failure returns an empty string.
     */
    public static String formatHourToString(String hour) { // hh:mm:ss to hh:mm
        if (hour.length() > 7) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            try {
                Date date = format.parse(hour);
                return new SimpleDateFormat("HH:mm").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                hour = "";
                return hour;
            }
        }
        return hour;
    }
}
