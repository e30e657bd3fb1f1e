// Stand-in for the Umeng push SDK (not served by the registry): handles received messages and
// builds the notification shown for them.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "umeng-push";

    /**
     * A custom (non-notification) message is ignored by default.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * A plain notification with the app's icon and name, opening nothing by itself.
     */
    public Notification getNotification(Context context, UMessage msg) {
        ApplicationInfo info = context.getApplicationInfo();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // msg is ignored here; Umeng's handler shows the message's own title and text.
        return builder.setSmallIcon(info.icon)
                .setContentTitle(context.getPackageManager().getApplicationLabel(info))
                .setAutoCancel(true)
                .build();
    }
}
