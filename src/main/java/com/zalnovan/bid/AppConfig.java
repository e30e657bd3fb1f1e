package com.zalnovan.bid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept as key/value strings in the private preferences file "app_config".
 */
public class AppConfig {

    private static final String FILE_APP_CONFIG = "app_config";
    private static final String KEY_TOKEN = "user.token";

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        // The application context is used, so this object never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_APP_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps one preferences object per file, so a new AppConfig is cheap and always
     * reads the current application's file.
     */
    public static AppConfig getAppConfig(Context context) {
        return new AppConfig(context);
    }

    public void set(String key, String value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Never null: "" when no token is stored, because the token goes straight into a request
     * header.
     */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        set(KEY_TOKEN, token);
    }
}
