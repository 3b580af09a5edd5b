/*
 * Sets up process-wide state when the app starts. onCreate prepares the shared-preferences loader,
 * records the singleton instance and asks Firebase Messaging for the device token, storing it when
 * it arrives. It then builds a Retrofit API client whose OkHttp interceptor adds auth, app, token
 * and language headers to each request. The class also holds values passed between screens: a
 * single object, a list that is cleared when read, and a map of weakly held values keyed by
 * string.
 */
package com.dalriro.tasker;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.utils.LocaleHelper;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.dalriro.tasker.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppDalriRo extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null and getAppContext has no instance to use
     * until onCreate has run.
     */
    private static AppDalriRo sInstance;
    private ApiManager apiManager;

    private Object mObjectTemp;
    private List<?> mListObjectTemp;

    /**
     * Values are held through WeakReference, so an object can be garbage-collected once nothing
     * else references it; its key stays in the map and getData then returns null for it.
     */
    Map<String, WeakReference<Object>> data = new HashMap<String, WeakReference<Object>>();
    private String mRememberToken;


    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleHelper.onAttach for the fixed code "vi" becomes this
        // application's base context.
        super.attachBaseContext(LocaleHelper.onAttach(base, "vi"));
        // MultiDex.install runs here so that secondary dex files are installed before onCreate or
        // other code loads classes from them.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set up first because the token callback, the interceptor and the base URL lookup below
        // all read or write through this loader.
        SharePreferencesLoader.getInstance()
                .setupContext(getApplicationContext())
                .build();
        sInstance = this;

        // Token retrieval is asynchronous and the client below is built without waiting, so
        // requests sent before the callback runs carry whatever Constant.APPTOKEN_DEVICE already
        // holds.
        FirebaseMessaging.getInstance().getToken().
                addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure only a warning is logged; the stored token and
                        // Constant.APPTOKEN_DEVICE are left unchanged.
                        if (!task.isSuccessful()) {

                            Log.w("test", "getInstanceId failed", task.getException());
                            return;
                        }

                        // FCM registration token
                        String token = task.getResult();

                        Log.w("test", "getInstanceId received");
                        SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_APPTOKEN_DEVICE, token);
                        // The value is read back from preferences instead of using token directly;
                        // the default passed is the key name itself.
                        Constant.APPTOKEN_DEVICE = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.KEY_APPTOKEN_DEVICE, Constant.KEY_APPTOKEN_DEVICE);
                    }
                });
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Token and language are read from preferences on every request, so values saved
                // after startup apply to the next call without rebuilding the client; the token's
                // default is its key name and the language's default is an empty string.
                Constant.KEY_TOKEN = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.KEY_SAVE_TOKEN, Constant.KEY_SAVE_TOKEN);
                Constant.SET_LANGUAGE = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.LANGUAGE, "");
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Constant.KEY_TOKEN)
                        .header("AppType", "1")
                        .header("AppToken", Constant.APPTOKEN_DEVICE)
                        .header("lang", Constant.SET_LANGUAGE)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                // header() replaces any header of the same name already on the original request,
                // while the method and body are kept as they were.
                return chain.proceed(request);
            }
        });

        final OkHttpClient client = httpClient.build();

        // The base URL is read once from the "BASE_URL" preference, falling back to the built-in
        // address, so a changed value only applies to a client built in a later onCreate; Retrofit
        // rejects a base URL that does not end with '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SharePreferencesLoader.getInstance().getValueFromPreferences("BASE_URL", "https://service.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        apiManager = retrofit.create(ApiManager.class);
    }

    public ApiManager getApiManager() {
        return apiManager;
    }


    /**
     * Replaces the client built in onCreate for every later caller of getApiManager.
     */
    public void setApiManager(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public static AppDalriRo getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return AppDalriRo.sInstance.getApplicationContext();
    }

    public void setObjectTemp(Object object) {
        this.mObjectTemp = object;
    }

    public Object getObjectTemp() {
        return mObjectTemp;
    }



    public void setData(String key, Object object) {
        data.put(key, new WeakReference<>(object));
        // Logs the key count, which includes keys whose objects have already been collected.
        Log.d("SIZE: ", data.size() + "");
    }

    /**
     * Returns null both for a key that was never set and for one whose object has been collected.
     */
    public Object getData(String key) {
        if (data != null) {
            WeakReference<Object> objectWeakReference = data.get(key);
            if (objectWeakReference != null) {
                return objectWeakReference.get();
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    public void setListObjectTemp(List<?> listObjectTemp) {
        this.mListObjectTemp = listObjectTemp;
    }

    /**
     * Hands the list over once: the field is cleared on read, so a second call returns null until
     * setListObjectTemp is called again.
     */
    public List<?> getListObjectTemp() {
        List<?> tempObjectTemp = mListObjectTemp;
        mListObjectTemp = null;
        return tempObjectTemp;
    }

    public void setRememberToken(String rememberToken){
        this.mRememberToken = rememberToken;
    }

    public String getRememberToken(){
        return this.mRememberToken;
    }

    /**
     * Uses the application as the toast's context, so it can be called without an Activity.
     */
    public static void showToast(String data) {
        Toast.makeText(AppDalriRo.getInstance(), data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the application to Utils.checkNetwork and returns its integer result unchanged.
     */
    public static int checkNetwork() {
        return Utils.checkNetwork(AppDalriRo.getInstance());
    }
}
