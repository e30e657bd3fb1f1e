/*
 * Wraps Umeng's MobclickAgent analytics. init turns on encryption, a 30-second session window and
 * manual page tracking. onStatSessionStart and onStatSessionEnd must be called in pairs with the
 * same titleResId so the page names match. The event methods pass an event id with optional string
 * parameters and an integer value. getStatAppChannel reads the channel from manifest meta-data.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    /**
     * Returned when this package cannot be found or its manifest has no meta-data block.
     */
    private static final String DEFAULT_CHANNEL = "dongfangrongziwang";
    /**
     * Passed to setDebugMode in init, so SDK debug output stays off.
     */
    private static final boolean DEBUG = false;

    public static void init(Context context) {
        MobclickAgent.enableEncrypt(true);
        setDefaultSessionInterval();
        // With automatic activity tracking off, pages are recorded only through the onPageStart
        // and onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(DEBUG);
    }

    /**
     * @param activity
     * @param titleResId 页面标题的字符串资源id，-1或0时仅使用类名
     */
    public static void onStatSessionStart(Activity activity, int titleResId) {
        // The same page name as onStatSessionEnd, so the start and end of a page pair up.
        String pageName = activity.getClass().getSimpleName();
        // Example: a MainActivity whose title resource is "Home" is recorded as "Home
        // <MainActivity>"; with titleResId 0 it is just "MainActivity".
        MobclickAgent.onPageStart(titleResId != -1 && titleResId != 0
                ? activity.getString(titleResId) + " <" + pageName + ">" : pageName);
        // onPageStart comes before onResume; the end method mirrors this with onPageEnd before
        // onPause.
        MobclickAgent.onResume(activity);
    }

    /**
     * @param activity
     * @param titleResId 页面标题的字符串资源id，-1或0时仅使用类名
     */
    public static void onStatSessionEnd(Activity activity, int titleResId) {
        String pageName = activity.getClass().getSimpleName();
        if (titleResId != -1 && titleResId != 0) {
            pageName = activity.getString(titleResId) + " <" + pageName + ">";
        }
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    /**
     * @param context
     * @param eventId
     */
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * @param context
     * @param eventId
     * @param params
     */
    public static void logEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * @param context
     * @param eventId
     * @param value
     */
    public static void logEventValue(Context context, String eventId,
                                     int value) {
        // Sends a value with no parameter map.
        MobclickAgent.onEventValue(context, eventId, null, value);
    }

    /**
     * @param context
     * @param eventId
     * @param params
     * @param value
     */
    public static void logEventValue(Context context, String eventId, Map<String, String> params,
                                     int value) {
        MobclickAgent.onEventValue(context, eventId, params, value);
    }

    public static void cleanStatCache(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void setDefaultSessionInterval() {
        // 30 * 1000 = 30000 ms, the gap MobclickAgent allows before starting a new session.
        setSessionInterval(30 * 1000);//30秒
    }

    /**
     * @param milliseconds
     */
    public static void setSessionInterval(long milliseconds) {
        MobclickAgent.setSessionContinueMillis(milliseconds);
    }

    public static String getStatAppChannel(Context context) {

        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled in at all.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // Returns null when the meta-data block has no UMENG_CHANNEL entry.
            if (applicationInfo.metaData == null) {
                return DEFAULT_CHANNEL;
            }
            return applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return DEFAULT_CHANNEL;
        }
    }

    public static void onEventStat(Context context, String eventId, String eventName) {
        if (context != null && !TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
            // A null context or an empty id or name logs nothing.
            MobclickAgent.onEvent(context, eventId, getEventStatData(eventName));
        }
    }

    private static Map<String, String> getEventStatData(String eventName) {
        Map<String, String> map = new HashMap<>();
        // Each event carries three parameters: a time string formatted by Utils.getTimeFromat with
        // pattern "HH", a fixed platform value, and the event name.
        map.put("key_click_time", Utils.getTimeFromat("HH"));
        map.put("key_app_platform", "android");
        map.put("key_event_name", TextUtils.isEmpty(eventName) ? "首页tab" : eventName);
        return map;
    }

    public static void updateStatStrategy(Context context) {
    }
}
