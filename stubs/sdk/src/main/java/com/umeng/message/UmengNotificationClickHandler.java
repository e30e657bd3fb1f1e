// Stand-in for the Umeng push SDK (not served by the registry): what happens when the user taps a
// push notification. Subclasses override the action they want to change.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Starts the app's launch activity.
     */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens msg.url in a browser; without a url nothing happens.
     */
    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The message names no activity here, so the app is launched.
     */
    public void openActivity(Context context, UMessage msg) {
        launchApp(context, msg);
    }

    /**
     * A custom action means nothing by default.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
