// Stand-in for the Umeng push SDK (not served by the registry): registration, on/off switch and
// aliases. There is no push server behind it, so no message arrives for the handlers; the device
// token is made on the device and kept in the app's preferences, so it stays the same across
// launches.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static volatile PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAgent.class) {
                if (instance == null) {
                    instance = new PushAgent(context);
                }
            }
        }
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void onAppStart() {
    }

    /**
     * Calls back onSuccess with this install's device token, made on first use.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        // This answers at once on the caller's thread, while Umeng's register answers later from
        // its own thread.
        callback.onSuccess(token);
    }

    /**
     * Its one caller passes no callback.
     */
    public void enable(IUmengCallback callback) {
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + aliasType + ":" + alias + " added");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + aliasType + ":" + alias + " deleted");
    }
}
