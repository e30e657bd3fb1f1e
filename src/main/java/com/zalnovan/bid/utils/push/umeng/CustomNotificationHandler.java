/*
 * Handles clicks on Umeng notifications. Launch-app, open-URL and open-activity clicks go straight
 * to the SDK's default handling. Custom actions become an activity launch carrying bizType and,
 * when present, date and id from the message extras.
 */
package com.zalnovan.bid.utils.push.umeng;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Map<String, String> extra = msg.extra;
        // Messages with no extras or no bizType are dropped, and no activity opens.
        if (extra == null || !extra.containsKey("bizType")) {
            return;
        }
        Intent intent = new Intent();
        String bizType = extra.get("bizType");
        if (extra.containsKey("date")) {
            intent.putExtra("date", extra.get("date"));
        }
        if (extra.containsKey("id")) {
            intent.putExtra("id", extra.get("id"));
        }
        intent.setData(Uri.parse("zalnovan://push"));
        //设置flag标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bizType", bizType);
        //最后打开屏幕界面。
        context.startActivity(intent);
    }
}
