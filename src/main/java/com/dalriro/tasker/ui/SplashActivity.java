/*
 * Shows a splash screen whose progress bar fills over a fixed time, then picks the next screen
 * from a stored token. onCreate starts a background task that sleeps in small steps and publishes
 * each step to the bar on the main thread. When the task returns, onPostExecute reads the token
 * from shared preferences. With no saved token the user goes to login. With a token, the tasker
 * details are fetched first, and the answer decides between the account-update screen and home,
 * with extras telling home where it came from and whether a service is registered.
 */
package com.dalriro.tasker.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.UpdateInfoGoogleAndFacebookActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Built in onPostExecute and filled with extras later inside the network callback, so it lives
     * as a field that the callback can reach.
     */
    private Intent startIntent;
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        apiManager = AppDalriRo.getInstance().getApiManager();
        progressBar = findViewById(R.id.progress_bar);
        // Constant.SPLASH_TIME arrives in doInBackground as values[0] and is read there as the
        // total wait in milliseconds.
        new runProgressBar().execute(Constant.SPLASH_TIME);
    }

    /**
     * doInBackground runs off the main thread, while onProgressUpdate and onPostExecute run on the
     * main thread. That is why views and navigation are touched only in those two.
     */
    private class runProgressBar extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... values) {
            int timeRange = values[0];
            // For 2000 each step waits 20 ms; any value under 100 gives 0 ms.
            int timeGap = timeRange / 100;
            // The loop runs 101 times (0 to 100 inclusive), so the last published step is 100. The
            // total wait is about 101 * timeGap, e.g. 2020 ms for 2000.
            for (Integer i = 0; i <= 100; i++) {
                try {
                    Thread.sleep(timeGap);
                    publishProgress(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // This is the only return, so the check in onPostExecute always passes.
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("success")) {
                Class<?> moveTo;
                // The default value equals the key itself, so a stored value equal to the key name
                // means no token has been saved.
                String token = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.KEY_SAVE_TOKEN, Constant.KEY_SAVE_TOKEN);
                if (!token.equals(Constant.KEY_SAVE_TOKEN)) {
                    moveTo = HomeActivity.class;

                } else {
                    moveTo = LoginActivity.class;
                }
                startIntent = new Intent(SplashActivity.this, moveTo);
                // Clears activities above the target and starts it in a new task, so back does not
                // return to the splash.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (moveTo == HomeActivity.class) {
                    // On the home path the splash stays up until the tasker-details call answers,
                    // and the callback does the navigation.
                    apiManager.getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
                        @Override
                        public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                            ResponseUserModel result = response.body();

                            // An account without a password goes to the update-info screen with a
                            // fresh intent, so startIntent's flags and extras are not used on this
                            // branch.
                            if (result.getData().getPasswordIsNull()){
                                Intent intent = new Intent(SplashActivity.this, UpdateInfoGoogleAndFacebookActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Stores the tasker id for later screens; only this success branch
                                // saves it.
                                SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.TASKER_ID, result.getData().getTasker());
                                startIntent.putExtra(Constant.KEY_INTENT_MOVE, "splash");
                                // Only a value of 1 maps to true; any other value sends false.
                                if (result.getData().getRegistedService() == 1) {
                                    startIntent.putExtra("registedService", true);
                                } else {
                                    startIntent.putExtra("registedService",false);
                                }
                                startActivity(startIntent);
                                finish();
                            }
                        }

                        @Override
                        public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                            // A failed call still goes home, with registedService false and no
                            // tasker id saved.
                            startIntent.putExtra(Constant.KEY_INTENT_MOVE, "splash");
                            startIntent.putExtra("registedService",false);
                            startActivity(startIntent);
                            finish();
                        }
                    });
                } else {
                    // The login path carries no extras.
                    startActivity(startIntent);
                    finish();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The step number from 0 to 100 is set directly as the progress.
            progressBar.setProgress(values[0]);
        }
    }
}
