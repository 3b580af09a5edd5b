/*
 * Shows the details of one schedule. setData stores the schedule id and title before the view is
 * built. initView sets the title and requests the schedule by id. On success it stores the result
 * in data, sets row visibility through setLayoutVisiable, and then fills in the service, start
 * date, tasker name, phone, price and payment method. Tapping the phone number calls it, asking
 * for CALL_PHONE on API 23 or later when that permission is missing. A failed request shows a
 * toast unless its message equals Constant.DISCONNECT_NETWORK.
 */
package com.dalriro.tasker.ui.menu.notification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.ParserMoney;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleDetailFragment extends BaseFragment {
    private int idSchedule;
    private String title;
    /**
     * Set only in the success callback; the phone click listener reads it later, at tap time.
     */
    private Schedule data;
    @BindView(R.id.mServiceCode)
    TextView mServiceCode;
    @BindView(R.id.mCategory)
    TextView mCategory;
    @BindView(R.id.mService)
    TextView mService;
    @BindView(R.id.mDayStart)
    TextView mDayStart;
    @BindView(R.id.mLLServiceCode)
    LinearLayout mLLServiceCode;
    @BindView(R.id.mLLCategory)
    LinearLayout mLLCategory;
    @BindView(R.id.mLLService)
    LinearLayout mLLService;
    @BindView(R.id.mLLDayStart)
    LinearLayout mLLDayStart;
    @BindView(R.id.mTimeStart)
    TextView mTimeStart;
    @BindView(R.id.mLLNumDay)
    LinearLayout mLLNumDay;
    @BindView(R.id.mLLTransfer)
    LinearLayout mLLTransfer;
    @BindView(R.id.mLLAddress)
    LinearLayout mLLAddress;
    @BindView(R.id.mLLPhone)
    LinearLayout mLLPhone;
    @BindView(R.id.mLLDayEnd)
    LinearLayout mLLDayEnd;

    @BindView(R.id.mUserName)
    TextView mUsername;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mPayMoney)
    TextView mPayMoney;
    @BindView(R.id.mNumDay)
    TextView mNumDay;
    @BindView(R.id.mPhone)
    TextView mPhone;
    @BindView(R.id.mTransfer)
    TextView mTransfer;
    @BindView(R.id.mDayEnd)
    TextView mDayEnd;
    @BindView(R.id.mTimeEnd)
    TextView mTimeEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.info_jobs_fragment;
    }

    @Override
    protected void initView(View view) {
        setTitle(title);
        AppDalriRo.getInstance().getApiManager().getDetailSchedule(idSchedule).enqueue(new MyRetrofitCallback<ResponseModel<Schedule>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<Schedule>> call, Response<ResponseModel<Schedule>> response) {
                data = response.body().getData();
                // setLayoutVisiable runs first and writes the raw dayWorking text into mDayStart.
                // The next lines overwrite it with the dd/MM/yyyy form, so this order must stay.
                setLayoutVisiable();
                mService.setText(data.getService());
                // formatDate returns null when dayWorking is missing or can't be parsed, and then
                // the raw text written by setLayoutVisiable stays.
                if(formatDate(data.getDayWorking()) != null){
                    mDayStart.setText(formatDate(data.getDayWorking()));
                }
                mUsername.setText(data.getTasker().getName());
                // Text and click listener are set only when the tasker has a telephone; otherwise
                // setLayoutVisiable leaves that row INVISIBLE, which keeps its space.
                if(data.getTasker().getTelephone() != null){
                    mPhone.setText(data.getTasker().getTelephone());
                    mPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is read from data again at tap time.
                            intent.setData(Uri.parse("tel:"+ data.getTasker().getTelephone()));
                            int result = ContextCompat.checkSelfPermission(getBaseActivity().getApplicationContext(),
                                    Manifest.permission.CALL_PHONE);
                            // Same permission flow as the call button in NotificationFragment: the
                            // call starts only if permission is already granted.
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                getBaseActivity().startActivity(intent);

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getBaseActivity().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    });
                }
                // The price is passed to ParserMoney.parserMoney as an Integer.
                mPrice.setText(ParserMoney.parserMoney(Integer.valueOf(data.getPrice())));
                mPayMoney.setText(data.getPaymentMethodTitle());
            }

            @Override
            public void onMyFailure(Call<ResponseModel<Schedule>> call, Throwable t) {
                // A failure whose message equals Constant.DISCONNECT_NETWORK shows no toast; every
                // other failure shows its message.
                if(!Constant.DISCONNECT_NETWORK.equals(t.getMessage()))
                Toast.makeText(getContext(),t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * initView reads both values, so this must be called before the view is built;
     * NotificationFragment calls it right after construction.
     */
    public void setData(int idSchedule, String title){
        this.idSchedule = idSchedule;
        this.title = title;
    }

    /**
     * The service code, category, number-of-days and address rows are always hidden. Both start
     * fields share mLLDayStart and both end fields share mLLDayEnd, so either value being non-null
     * shows the row. Rows not touched here keep the visibility set in the layout.
     */
    private void setLayoutVisiable(){
        mLLServiceCode.setVisibility(View.GONE);
        mLLCategory.setVisibility(View.GONE);
        if((data.getDayWorking()) != null){
            mLLDayStart.setVisibility(View.VISIBLE);
            mDayStart.setText(data.getDayWorking());
        }
        if((data.getTimeStart()) != null){
            mLLDayStart.setVisibility(View.VISIBLE);
            mTimeStart.setText(data.getTimeStart());
        }
        if((data.getDayEnd()) != null){
            mLLDayEnd.setVisibility(View.VISIBLE);
            mDayEnd.setText(data.getDayEnd());
        }
        if((data.getTimeEnd()) != null){
            mLLDayEnd.setVisibility(View.VISIBLE);
            mTimeEnd.setText(data.getTimeEnd());
        }

        mLLNumDay.setVisibility(View.GONE);
        mLLAddress.setVisibility(View.GONE);
        if((data.getTasker().getTelephone()) != null){
            mLLPhone.setVisibility(View.VISIBLE);
        }else {
            mLLPhone.setVisibility(View.INVISIBLE);
        }
        if((data.getPaidTitle()) != null){
            mLLTransfer.setVisibility(View.VISIBLE);
            mTransfer.setText(data.getPaidTitle());
        }
    }
    /**
     * Converts a yyyy-MM-dd string to dd/MM/yyyy, returning null for null input or a parse
     * failure. parse reads only the leading part, so a value with trailing time text still
     * converts. Parsing and formatting use the same default time zone, so the day does not shift.
     */
    private String formatDate(String data){
        if (data == null) {
            return null;
        }
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = null;
        try {
            Date parsed = sourceFormat.parse(data);
            SimpleDateFormat destFormat = new SimpleDateFormat("dd/MM/yyyy");
            formattedDate = destFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
