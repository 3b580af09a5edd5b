/*
 * Runs the main drawer screen for a tasker account and decides which screen appears first from the
 * Constant.KEY_INTENT_MOVE extra. That choice is HomeFragment, NotificationFragment, or a
 * RegisterServiceActivity launched for a result. onActivityResult then shows HomeFragment when a
 * service was picked and finishes the activity otherwise. The drawer header (name, avatar,
 * notification badge) is filled from the account-detail request in initView and refreshed by
 * reloadMenuDetail each time openDrawer runs. Drawer items clear the whole back stack and replace
 * the container fragment after a delay. onBackPressed pops single entries, falls back to
 * HomeFragment, or asks before leaving.
 */
package com.dalriro.tasker.ui.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseActivity;
import com.dalriro.tasker.ui.base.FragmentController;
import com.dalriro.tasker.ui.menu.about.AboutFragWeb;
import com.dalriro.tasker.ui.menu.app.IntroduceAppFragment;
import com.dalriro.tasker.ui.menu.calendar.CalendarFragment;
import com.dalriro.tasker.ui.menu.help.HelpFragment;
import com.dalriro.tasker.ui.menu.introduce.IntroduceUI;
import com.dalriro.tasker.ui.menu.notification.NotificationFragment;
import com.dalriro.tasker.ui.menu.report.ReportFragment;
import com.dalriro.tasker.ui.menu.setting.DetailAccFragment;
import com.dalriro.tasker.ui.menu.setting.SettingFragment;
import com.dalriro.tasker.ui.menu.share.ShareFragment;
import com.dalriro.tasker.ui.menu.statistical.StatisticalFragment;
import com.dalriro.tasker.ui.menu.wallet.WalletFragment;
import com.dalriro.tasker.ui.registerService.RegisterServiceActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.jaeger.library.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for every RegisterServiceActivity launch in this class; onActivityResult
     * matches it to choose between showing HomeFragment and finishing.
     */
    private static final int REGISTER_SERVICE_RESULT =29;

    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private static String[] PERMISSIONS_PHONECALL = {
            Manifest.permission.CALL_PHONE
    };
    @BindView(R.id.mDrawer)
    DrawerLayout mDrawer;
    @BindView(R.id.mNavigation)
    NavigationView mNavigation;
    @BindView(R.id.mUserName)
    TextView mUsername;
    @BindView(R.id.mAvatar)
    CircleImageView mAvatar;
    @BindView(R.id.mSetting)
    LinearLayout mSetting;
    private ApiManager apiManager;
    /**
     * Badge TextView inside the notification menu item's action view; initView finds it, and both
     * account-detail callbacks show or hide it.
     */
    TextView count;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }
    @Override
    protected void initView() {
        // Must be set before reloadMenuDetail can run, so openDrawer is only usable after
        // initView.
        apiManager = AppDalriRo.getInstance().getApiManager();
        // The toggle follows drawer open and close events; syncState aligns its indicator with the
        // drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawer,
                R.string.open_drawer, R.string.close_drawer);
        mDrawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The lookup throws if the notification menu item has no action view, so the menu layout
        // must supply one containing R.id.mCount.
        count = mNavigation.getMenu().
                findItem(R.id.mNotification).getActionView()
                .findViewById(R.id.mCount);
        // First header fill. Unlike reloadMenuDetail, it also stores the tasker id, and its
        // failure handler shows nothing.
        apiManager.getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                DataModel dataModel = response.body().getData();
                mUsername.setText(""+dataModel.getName());
                // A badge above zero is shown as text, for example 3 becomes a visible "3". Zero
                // or below sets GONE, so the view takes no space.
                if(dataModel.getBadge()>0){
                    count.setVisibility(View.VISIBLE);
                    count.setText(""+dataModel.getBadge());
                }else {
                    count.setVisibility(View.GONE);
                }
                String url = dataModel.getAvatar();
                // Glide shows R.drawable.avatar as a placeholder until the avatar URL loads.
                Glide.with(HomeActivity.this)
                        .load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.avatar))
                        .into(mAvatar);
                // Stores the tasker id as an int under Constant.TASKER_ID; HomeFragment.reloadData
                // writes the same key.
                SharePreferencesLoader.getInstance()
                        .saveValueToSharedPreferences(Constant.TASKER_ID,dataModel.getTasker().intValue());

            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {

            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer starts closing first; the fragment swap is posted 200 ms later from
                // the main thread's looper.
                mDrawer.closeDrawer(Gravity.START);
                DetailAccFragment detailAccFragment = new DetailAccFragment();
                // The instance is flagged with setIsClickMenu(true) before it is shown.
                detailAccFragment.setIsClickMenu(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the container fragment with no animation and no back-stack
                        // entry, tagged with the fragment's simple class name.
                        getFragmentController().switchFragmentWithInstance(detailAccFragment,getOptionWithMenu(detailAccFragment.getClass().getSimpleName()));
                    }
                },200);
            }
        });
        mNavigation.setNavigationItemSelectedListener(this);
        mNavigation.setItemTextColor(ColorStateList.valueOf(Color.WHITE));
        // Every item's text is white; icons take the colorIcon tint.
        mNavigation.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorIcon)));
        // The status bar becomes fully transparent over the drawer (alpha 0), then switches to
        // light mode.
        StatusBarUtil.setTranslucentForDrawerLayout(this,mDrawer,0);
        StatusBarUtil.setLightMode(HomeActivity.this);
        Intent intent = getIntent();
        String intentMove = intent.getStringExtra(Constant.KEY_INTENT_MOVE);
        // Built once with REGISTER_SERVICE false and shared by the "register" and "login"/"splash"
        // branches. The drawer's mDalriroHot item builds its own intent with true.
        Intent mIntentRegister = new Intent(this , RegisterServiceActivity.class);
        mIntentRegister.putExtra(Constant.REGISTER_SERVICE,false);
        // Routing works like this: "register" always opens registration. "login" or "splash" opens
        // HomeFragment only when the registedService extra is true, and registration otherwise.
        // "notification" opens NotificationFragment, and a missing extra opens HomeFragment. Any
        // other non-null value matches no branch, so nothing is shown here.
        if(intentMove!=null){
            if(intentMove.equals("register")){
                startActivityForResult(mIntentRegister,REGISTER_SERVICE_RESULT);
            }
            if(intentMove.equals("login") || intentMove.equals("splash")){

                // A missing extra reads as false, which sends the user to registration.
                Boolean registedService = intent.getBooleanExtra("registedService",false);
                if (registedService){
                    getFragmentController().switchFragment(HomeFragment.class,getOption(null));
                }else {
                    startActivityForResult(mIntentRegister,REGISTER_SERVICE_RESULT);
                }

            }
            if(intentMove.equals("notification")){
                getFragmentController().switchFragment(NotificationFragment.class,getOption(null));
            }
        }else {
            getFragmentController().switchFragment(HomeFragment.class,getOption(null));
        }
    }



    /**
     * Checks run in order. An open drawer is closed first. A back stack of exactly one entry is
     * popped and the light status bar restored. An empty stack leads to the exit dialog or
     * HomeFragment. Two or more entries use the inherited handling.
     */
    @Override
    public void onBackPressed() {
        // Read before anything changes; only the empty-stack branch uses this list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (mDrawer.isDrawerOpen(Gravity.START)) mDrawer.closeDrawer(Gravity.START);
        else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            StatusBarUtil.setLightMode(HomeActivity.this);
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_app);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Calls the inherited handling directly, because calling this override again
                    // would just reopen the dialog.
                    HomeActivity.super.onBackPressed();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            // The exit dialog is shown only when a HomeFragment is attached. Otherwise
            // HomeFragment is switched in with the option from getOption("home"), so a second back
            // press can reach the dialog.
            boolean hasHomeFragment = false;
            for (Fragment f : fragments) {
                if (f instanceof HomeFragment) hasHomeFragment = true;
            }
            if (hasHomeFragment) dialog.show();
            else getFragmentController().switchFragment(HomeFragment.class, getOption("home"));
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is first passed to each attached
        // DetailAccFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments!=null){
            for (Fragment fragment : fragments) {
                if (fragment instanceof DetailAccFragment){
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // For registration, a true REGISTER_SERVICE extra shows HomeFragment. A false extra, or
        // null data (the activity ended without setResult), finishes this activity.
        if (requestCode==REGISTER_SERVICE_RESULT){
            if (data!=null){
                boolean picked = data.getBooleanExtra(Constant.REGISTER_SERVICE, false);
                if (picked){
                    getFragmentController().switchFragment(HomeFragment.class,getOption(null));
                }else {
                    finish();
                }
            }else {
                finish();
            }

        }

    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                // Synchronously removes every back-stack entry. The replace below therefore starts
                // from an empty stack, and back from these screens lands in onBackPressed's
                // zero-entry branch.
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                switch (item.getItemId()) {
                    case R.id.mHome:
                        // Each of these replaces is committed without addToBackStack.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
                        break;
                    case R.id.mNotification:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NotificationFragment()).commit();
                        break;
                    case R.id.mCalendar:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CalendarFragment()).commit();
                        break;
                    case R.id.mStatistical:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new StatisticalFragment()).commit();
                        break;
                    case R.id.mReport:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ReportFragment()).commit();
                        break;
                    case R.id.mMoney:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new WalletFragment()).commit();
                        break;
                    case R.id.mIntroduceApp:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new IntroduceAppFragment()).commit();
                        break;
                    case R.id.mDalriroHot:
                        // Opens registration with REGISTER_SERVICE true. The result still goes
                        // through onActivityResult, so null data or an unpicked result finishes
                        // this activity.
                        Intent mIntentReg = new Intent(HomeActivity.this, RegisterServiceActivity.class);
                        mIntentReg.putExtra(Constant.REGISTER_SERVICE,true);
                        startActivityForResult(mIntentReg,REGISTER_SERVICE_RESULT);
                        break;
                    case R.id.mShare:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ShareFragment()).commit();
                        break;
                    case R.id.mIntroduce:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new IntroduceUI()).commit();
                        break;
                    case R.id.mHelp:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HelpFragment()).commit();
                        break;
                    case R.id.mSettings:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
                        break;
                    case R.id.mInfo:
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AboutFragWeb()).commit();
                        break;
                    // For an unknown id the back stack has already been cleared and no fragment is
                    // replaced.
                    default:
                        break;
                }
            }
        }, 500);
        mDrawer.closeDrawer(Gravity.START);
        return true;
    }
    /**
     * Option for the settings row: tagged, no animation, not added to the back stack, done as a
     * replace.
     */
    private FragmentController.Option getOptionWithMenu(String fragmentTag) {
        return new FragmentController.Option.Builder()
                .setTag(fragmentTag)
                .useAnimation(false)
                .addBackStack(false)
                .isTransactionReplace(true)
                .getOption();
    }
    /**
     * Called from HomeFragment's left button; reopening the drawer re-fetches the header data.
     */
    public void openDrawer() {
        mDrawer.openDrawer(Gravity.START);
        reloadMenuDetail();
    }

    /**
     * Repeats the header refresh without storing the tasker id. Failures show the error message as
     * a toast unless it equals Constant.DISCONNECT_NETWORK.
     */
    public void reloadMenuDetail() {
        apiManager.getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                DataModel dataModel = response.body().getData();
                String name = dataModel.getName();
                if(dataModel.getBadge()>0){
                    count.setVisibility(View.VISIBLE);
                    count.setText(""+dataModel.getBadge());
                }else {
                    count.setVisibility(View.GONE);
                }
                mUsername.setText(name);
                String url = dataModel.getAvatar();
                Glide.with(HomeActivity.this)
                        .load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.avatar))
                        .into(mAvatar);
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())){
                    Toast.makeText(HomeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
