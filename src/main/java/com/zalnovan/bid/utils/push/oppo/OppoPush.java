/*
 * Wraps the OPPO push SDK behind IPushClient. initContext stores the context and, on Android O and
 * later, creates a high-importance notification channel with id "wk-push". register then asks
 * PushManager for a registration ID, and the callback saves a non-empty ID through QplCache
 * together with the platform label "OPPO". initContext must run before register, because register
 * and its callback read the stored context. Of the many SDK callbacks, only registration and the
 * two status reports do anything, and alias binding does nothing on this platform.
 */
package com.zalnovan.bid.utils.push.oppo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.zalnovan.bid.utils.push.cache.QplCache;
import com.zalnovan.bid.utils.push.core.IPushClient;

import java.util.List;

public class OppoPush implements IPushClient {

    /**
     * Null until initContext runs; register and the registration callback both read it.
     */
    private Context context;

    /**
     * Delegates to PushManager, so the result depends only on the device and the SDK, not on any
     * state in this class.
     */
    public static boolean isSupportPush(Context context) {
        return PushManager.isSupportPush(context);
    }

    @Override
    public void initContext(Context context) {
        this.context = context;
        // An unsupported device only gets a log entry here; the channel is still created and
        // initContext finishes normally.
        if (!isSupportPush(context)){
            Log.e("###","notSupportPush");
        }
        // NotificationChannel exists only from API 26; on older versions notifications need no
        // channel. Creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("wk-push", "推送消息", NotificationManager.IMPORTANCE_HIGH,context);
        }
    }

    private void createNotificationChannel(String id, String name, int importance, Context context) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void register() {
        // On devices without support, register returns silently, so no token or platform is
        // cached.
        if (!isSupportPush(context)){
            return;
        }
        PushManager.getInstance().register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                // responseCode is not checked, only the ID: a null or empty ID is skipped so the
                // cached token is not overwritten with a blank value.
                if (!TextUtils.isEmpty(registerID)) {
                    QplCache.putToken(context, registerID);
                    QplCache.putPlatform(context, "OPPO");
                }
            }

            @Override
            public void onUnRegister(int i) {

            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
                // Status results are only logged, not stored or passed on.
                Log.e("###onGetPushStatus","responseCode:"+responseCode+",status:"+status);
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {
                Log.e("###NotificationStatus","responseCode:"+responseCode+",status:"+status);
            }

            @Override
            public void onSetPushTime(int i, String s) {

            }

            @Override
            public void onGetAliases(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onSetAliases(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onUnsetAliases(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onGetUserAccounts(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onSetUserAccounts(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onGetTags(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onSetTags(int i, List<SubscribeResult> list) {

            }

            @Override
            public void onUnsetTags(int i, List<SubscribeResult> list) {

            }
        });

    }

    @Override
    public void unRegister() {
        PushManager.getInstance().unRegister();
    }

    /**
     * Both alias methods are empty, so binding a phone number has no effect for OPPO clients.
     */
    @Override
    public void bindAlias(String phone) {

    }

    @Override
    public void unBindAlias(String phone) {

    }
}
