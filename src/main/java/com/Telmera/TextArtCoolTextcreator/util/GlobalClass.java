package com.Telmera.TextArtCoolTextcreator.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.Telmera.TextArtCoolTextcreator.AppOpenManager;

/**
 * The app's Application class (named in the manifest). It starts the app-open ad manager and keeps
 * the app's string preferences.
 */
public class GlobalClass extends Application {
    private static final String PREFS_NAME = "text_art_prefs";
    AppOpenManager appOpenManager;

    public GlobalClass() {
    }

    // MainMenuActivity creates one of these and drops it; it holds nothing.
    public GlobalClass(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appOpenManager = new AppOpenManager(this);
    }

    public static String getPrefrenceString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public static void setPrefrenceString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
