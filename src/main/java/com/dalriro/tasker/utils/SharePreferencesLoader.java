/*
 * Keeps one process-wide handle on the app's private preferences file. getInstance hands out the
 * shared loader, setupContext and then build open the file, and the typed getters and savers read
 * or apply single values. Both setup steps must run before any read or write, since preferences
 * stays null until build.
 */
package com.dalriro.tasker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesLoader {
    private static final String PREFERENCES_NAME = "dalriro_tasker";
    /**
     * Created lazily in the synchronized getInstance; its context and preferences are shared by
     * every caller.
     */
    private static SharePreferencesLoader instance;

    private Context context;
    private SharedPreferences preferences;

    public static synchronized SharePreferencesLoader getInstance() {
        if (instance == null) {
            instance = new SharePreferencesLoader();
        }
        return instance;
    }

    /**
     * The app's one preferences file, also for callers that run before setupContext.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public SharePreferencesLoader setupContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Uses whatever context setupContext stored; without one, getPreferences throws
     * NullPointerException.
     */
    public SharePreferencesLoader build() {
        preferences = getPreferences(context);
        return this;
    }

    public String getValueFromPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getValueFromPreferences(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveValueToSharedPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveValueToSharedPreferences(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveValueToSharedPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
