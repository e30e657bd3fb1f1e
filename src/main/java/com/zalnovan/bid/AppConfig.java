package com.zalnovan.bid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept as key/value strings in the private preferences file "app_config".
 */
public class AppConfig {

    private static final String FILE_APP_CONFIG = "app_config";
    private static final String KEY_TOKEN = "user.token";

    private static AppConfig appConfig;

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_APP_CONFIG, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    /**
     * Returns null when the key was never set.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Never null: "" when no token is stored, because the token goes straight into a request
     * header.
     */
    public String getToken() {
        String token = get(KEY_TOKEN);
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        set(KEY_TOKEN, token);
    }
}
