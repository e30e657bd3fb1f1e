// Stand-in for the OPPO push SDK com.coloros.mcssdk (vendor jar, not served by the registry):
// registration with the OPPO push service. There is no push server behind it; the registration id
// is made on the device and kept in the app's preferences.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final int CODE_SUCCESS = 0;

    private static final String PREFS = "oppo_push_stand_in";
    private static final String KEY_REGISTER_ID = "register_id";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private PushCallback callback;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only OPPO phones carry the push service.
     */
    public static boolean isSupportPush(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Calls back onRegister with CODE_SUCCESS and this install's registration id. Its one caller
     * asks isSupportPush first.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registerId = prefs.getString(KEY_REGISTER_ID, null);
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTER_ID, registerId).apply();
        }
        // This calls back at once on the caller's thread, unlike the OPPO SDK, which answers later
        // from its push service.
        callback.onRegister(CODE_SUCCESS, registerId);
    }

    /**
     * Drops the registration id and calls back onUnRegister on the callback given to register.
     */
    public void unRegister() {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_REGISTER_ID).apply();
        }
        if (callback != null) {
            callback.onUnRegister(CODE_SUCCESS);
        }
    }
}
