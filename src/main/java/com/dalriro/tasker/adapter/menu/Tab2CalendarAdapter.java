/*
 * Binds a list of Schedule rows into a RecyclerView. Each row shows the day, service, start time,
 * price, address and user name, plus an optional end day and time. Rows not yet rated show a
 * rating button that opens a dialog; sending it posts a Comment through the app's API manager, and
 * a status of 1 reports the row position back through the OnclickRate listener. Tapping a row also
 * goes to that listener, so registerOnClick must be called before any row is tapped or rated,
 * because neither path checks the listener for null.
 */
package com.dalriro.tasker.adapter.menu;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.model.Message;
import com.dalriro.tasker.model.calendar.Comment;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.utils.ParserMoney;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class Tab2CalendarAdapter   extends RecyclerView.Adapter {
    private List<Schedule> list;
    private Activity activity;
    /**
     * Holds the dialog most recently built by showDialog, so the close icon and the send callback
     * dismiss that same instance.
     */
    private Dialog dialog;
    /**
     * Set only through registerOnClick; used both by row taps and by a successful rating.
     */
    private OnclickRate onclickRate;
    public Tab2CalendarAdapter(List<Schedule> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Keeps the given list reference itself, so later edits to that list appear after the next
     * notify call.
     */
    public void setData(List<Schedule> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view= activity.getLayoutInflater().inflate(R.layout.item_tab2_calendar,parent,false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TabHolder tabHolder = (TabHolder) holder;
        Schedule schedule=list.get(position);
        // formatDayToString turns a "yyyy-MM-dd" value into "dd/MM/yyyy" after the localized day
        // label.
        tabHolder.tvTitleTab2.setText(activity.getString(R.string.day)+" "+formatDayToString(schedule.getDayWorking()));
        tabHolder.tvCV2.setText(schedule.getService());
        // formatHourToString shortens the start time, so "08:05:00" shows as "08:05".
        tabHolder.tvGBD2.setText(formatHourToString(schedule.getTimeStart()));
        tabHolder.tvTT2.setText(ParserMoney.parserMoney(Integer.valueOf(schedule.getPrice())));
        tabHolder.tvDC2.setText(schedule.getAddress());
        tabHolder.tvNTH2.setText(schedule.getUser().getName());

        // The end day and end time share the mLLDayEnd container, so either one being present
        // makes it visible.
        // A recycled row first loses the end values of the schedule it showed before.
        tabHolder.mLLDayEnd.setVisibility(View.GONE);
        tabHolder.mDayEnd.setText("");
        tabHolder.mTimeEnd.setText("");
        if (list.get(position).getDayEnd() != null){
            tabHolder.mLLDayEnd.setVisibility(View.VISIBLE);
            tabHolder.mDayEnd.setText(list.get(position).getDayEnd());
        }
        if (list.get(position).getTimeEnd() != null){
            tabHolder.mLLDayEnd.setVisibility(View.VISIBLE);
            tabHolder.mTimeEnd.setText(list.get(position).getTimeEnd());
        }

        // Both branches set visibility because the holder may come from a row in the other rating
        // state; only an isRated of exactly 1 hides the button.
        if (schedule.getIsRated()==1){
            tabHolder.btnDanhGia.setVisibility(View.GONE);
        }else {
            tabHolder.btnDanhGia.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's position and reads the schedule from list at tap time.
        tabHolder.btnDanhGia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(list.get(position),position);
            }
        });
        tabHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickRate.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }




    public class TabHolder extends RecyclerView.ViewHolder{
        TextView tvTitleTab2,tvCV2,tvGBD2,tvTT2,tvDC2,tvNTH2;
        Button btnDanhGia;

        LinearLayout mLLDayEnd;
        TextView mDayEnd, mTimeEnd;
        public TabHolder(@NonNull View itemView) {
            super(itemView);
            tvTitleTab2=itemView.findViewById(R.id.tvTitleTab2);
            tvCV2=itemView.findViewById(R.id.tvCV2);
            tvGBD2=itemView.findViewById(R.id.tvGBD2);
            tvTT2=itemView.findViewById(R.id.tvTT2);
            tvDC2=itemView.findViewById(R.id.tvDC2);
            tvNTH2=itemView.findViewById(R.id.tvNTH2);
            btnDanhGia=itemView.findViewById(R.id.btnDanhGia);

            mLLDayEnd = itemView.findViewById(R.id.mLLDayEnd);
            mDayEnd = itemView.findViewById(R.id.mDayEnd);
            mTimeEnd = itemView.findViewById(R.id.mTimeEnd);
        }
    }
    /**
     * Turns "yyyy-MM-dd" into "dd/MM/yyyy" only when the input has 10 or more characters; shorter
     * input is returned unchanged, and a parse failure returns "". SimpleDateFormat.parse reads
     * from the start and ignores trailing text, so a longer timestamp still yields its date part.
     * The input must not be null.
     */
    public static String  formatDayToString(String string){
        if(string.length()>9){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(string);
                SimpleDateFormat fm=new SimpleDateFormat("dd/MM/yyyy");
                return fm.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        return string;
    }

    /**
     * Trims "HH:mm:ss" to "HH:mm" when the input has 8 or more characters, so "14:30:00" becomes
     * "14:30". A 5-character "14:30" is returned as is, and a parse failure returns "".
     */
    public static String  formatHourToString(String string){
        if(string.length()>7){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            try {
                Date date = sdf.parse(string);
                SimpleDateFormat fm=new SimpleDateFormat("HH:mm");
                return fm.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }
        return string;
    }

    /**
     * Builds a new dialog on each call. Because setCancelable(false) blocks back presses and
     * outside taps, only the close icon or a successful send dismisses it.
     */
    public void showDialog(Schedule oldSchedule,int position) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_calendar_cmt);

        ImageView imgAvatar=dialog.findViewById(R.id.imgDialogAvatar2);
        TextView tvName=dialog.findViewById(R.id.tvDialogName2);
        TextView tvJob=dialog.findViewById(R.id.tvDialogChucVu2);
        RatingBar ratingBar=dialog.findViewById(R.id.ratingBarTab2);
        EditText edNhanXet=dialog.findViewById(R.id.edDialogNhanXet);
        Button btnSenD=dialog.findViewById(R.id.btnSendDialog);
        ImageView imgClose=dialog.findViewById(R.id.imgTatDialog);

        // Glide shows the placeholder drawable until the avatar loads or if it fails.
        Glide.with(activity).load(oldSchedule.getUser().getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.avatar_doctor))
                .into(imgAvatar);
        tvName.setText(oldSchedule.getUser().getName());
        // A null job hides the job line rather than leaving it blank.
        if(oldSchedule.getUser().getJob()!=null){
            tvJob.setText(oldSchedule.getUser().getJob());
        }else {
            tvJob.setVisibility(View.GONE);
        }


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSenD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Comment carries the schedule user's id, the schedule's own id, the rating
                // and the typed review.
                Comment comment= new Comment();
                comment.setUser_id(oldSchedule.getUser().getId());
                comment.setId(oldSchedule.getId());
                // The cast drops any fraction, so a bar showing 3.5 sends 3.
                comment.setRate((int) ratingBar.getRating());
                comment.setReview(edNhanXet.getText().toString());
                // The call runs asynchronously; each tap of send enqueues a further request.
                AppDalriRo.getInstance().getApiManager().rateUser(comment).enqueue(new MyRetrofitCallback<Message>() {
                    @Override
                    public void onMySuccess(String tag, Call<Message> call, Response<Message> response) {

                        // Only a status of 1 counts as success; any other status leaves the dialog
                        // open with no message.
                        if(response.body().getStatus()==1){
                            Toast.makeText(activity, "Gửi thành công", Toast.LENGTH_SHORT).show();

                            onclickRate.onClick(position);
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onMyFailure(Call<Message> call, Throwable t) {
                        // A failure is only logged, and the dialog stays open so the user can send
                        // again.
                        Log.i("Dialog", "onMyFailure: "+t);
                    }
                });

            }
        });


        dialog.show();

    }

    /**
     * Lets the hosting screen react: onClick after a rating is accepted, onClickItem when a row is
     * tapped.
     */
    public interface OnclickRate{
        void onClick(int position);
        void onClickItem(int position);
    }

    public void registerOnClick(OnclickRate onClick){
        this.onclickRate=onClick;
    }
}
