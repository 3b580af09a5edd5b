/*
 * Binds Datum records to rows showing the service, working day, start hour, address, creator name
 * and a formatted price, with a detail button on each row. Dates and hours arrive as strings and
 * pass through the two static formatters before display, while the price goes through
 * Integer.valueOf and then ParserMoney. A listener registered with OnClick receives the row index
 * when the detail button is pressed.
 */
package com.dalriro.tasker.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.utils.ParserMoney;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Step1Adapter extends RecyclerView.Adapter {
    private List<Datum> list = new ArrayList<>();
    private Activity activity;
    private OnClickChange onClickChange;

    public Step1Adapter(List<Datum> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void OnClick(OnClickChange onClickChange) {
        this.onClickChange = onClickChange;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_step1_home, viewGroup, false);
        return new Step1Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        Step1Holder step1Holder = (Step1Holder) viewHolder;
        Datum item = list.get(i);
        step1Holder.tvService.setText(item.getService());
        step1Holder.tvDStart.setText(formatDayToString(item.getDayWorking()));
        step1Holder.tvHStart.setText(formatHourToString(item.getTimeStart()));
        step1Holder.tvAddress.setText(item.getAddress());
        step1Holder.tvCreated.setText(item.getUser().getName());
        step1Holder.tvMonney.setText(ParserMoney.parserMoney(Integer.valueOf(item.getPrice())));
        // The listener is attached on every bind and captures i, the position at bind time;
        // OnClick must have registered a listener before the button is pressed.
        step1Holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChange.OnClickItem(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Step1Holder extends RecyclerView.ViewHolder {
        TextView tvService, tvDStart, tvHStart, tvAddress, tvCreated, tvMonney;
        Button btnDetail;

        public Step1Holder(@NonNull View itemView) {
            super(itemView);
            tvService = itemView.findViewById(R.id.tvService);
            tvDStart = itemView.findViewById(R.id.tvDStart);
            tvHStart = itemView.findViewById(R.id.tvHStart);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvCreated = itemView.findViewById(R.id.tvCreated);
            tvMonney = itemView.findViewById(R.id.tvMonney);
            btnDetail = itemView.findViewById(R.id.btnDetail);
        }
    }

    public interface OnClickChange {
        public void OnClickItem(int position);
    }

    /**
     * Reorders a yyyy-MM-dd string into dd/MM/yyyy. Only strings of 10 or more characters are
     * parsed; shorter ones, such as a 9-character value, come back unchanged, and a longer string
     * that fails to parse yields an empty string. day must not be null, since length() is read
     * first.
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
     * Cuts an HH:mm:ss string down to HH:mm, so 08:30:00 becomes 08:30. Inputs of 7 characters or
     * fewer, such as 08:30, are returned as they are, and a parse failure on a longer input
     * returns an empty string. Parsing and formatting use the same default time zone, so the hour
     * and minute fields carry over unchanged.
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
