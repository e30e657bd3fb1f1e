/*
 * Logs the url of each custom Umeng message, then hands it to the default handling; notifications
 * are built exactly as the parent builds them.
 */
package com.zalnovan.bid.utils.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UmMessageHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {
        Log.i("umeng", "message:" + uMessage.url);
        super.dealWithCustomMessage(context, uMessage);
    }

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        return super.getNotification(context, uMessage);
    }
}
