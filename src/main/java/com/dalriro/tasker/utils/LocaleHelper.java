package com.dalriro.tasker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.dalriro.tasker.constant.Constant;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Runs in attachBaseContext, before SharePreferencesLoader is set up, so the preference is
     * read and written through the given context.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        SharedPreferences preferences = SharePreferencesLoader.getPreferences(context);
        String language = preferences.getString(Constant.LANGUAGE, defaultLanguage);
        preferences.edit().putString(Constant.LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
