// Stand-in for the Umeng analytics SDK (not served by the registry): the statistics calls that
// StatUtils makes. Nothing is sent anywhere; with debug mode on, each call is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each static call only builds a log line, shown once setDebugMode(true) has run; Umeng's SDK
 * instead records page, session and event data for upload.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;

    public static void enableEncrypt(boolean enable) {
        log("enableEncrypt " + enable);
    }

    public static void openActivityDurationTrack(boolean open) {
        log("openActivityDurationTrack " + open);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setSessionContinueMillis(long interval) {
        log("setSessionContinueMillis " + interval);
    }

    public static void onPageStart(String viewName) {
        log("onPageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        log("onPageEnd " + viewName);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        log("onEventValue " + eventId + " " + map + " " + du);
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
