// Stand-in for the Umeng common SDK (not served by the registry): the start-up call that takes
// the app key, channel and push secret.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * There is no Umeng service behind this stand-in, so the settings are only logged.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init channel=" + channel + ", deviceType=" + deviceType);
    }
}
