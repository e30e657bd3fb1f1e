/*
 * Stores a push token and a push platform name as two string entries in one private
 * SharedPreferences file. Each static put, get and delete method reopens that file by the same
 * name through one helper. Getters return null when the entry was never written or has since been
 * removed.
 */
package com.zalnovan.bid.utils.push.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Title: 推送信息缓存类
 * 将推送token和推送平台保存在SharedPreferences中
 */

public class QplCache {
    /**
     * Values meant for putPlatform; putPlatform does not check that a stored platform is one of
     * them.
     */
    public final static String PLATFORM_HUAWEI = "huawei";
    public final static String PLATFORM_OPPO = "oppo";
    public final static String PLATFORM_MI = "xiaomi";
    public final static String PLATFORM_UM = "umeng";
    public final static String PLATFORM_OTHER = "other";

    private static final String FILE_QPL_CACHE = "wei_cache";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_TOKEN = "token";

    public static void putToken(Context context, String token) {
        // apply updates memory at once and disk in the background, so a following getToken already
        // sees the new value.
        QplCache.getSharedPreferences(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        return QplCache.getSharedPreferences(context).getString(KEY_TOKEN, null);
    }

    public static void delToken(Context context) {
        QplCache.getSharedPreferences(context).edit().remove(KEY_TOKEN).apply();
    }

    public static void putPlatform(Context context, String platform) {
        QplCache.getSharedPreferences(context).edit().putString(KEY_PLATFORM, platform).apply();
    }

    public static String getPlatform(Context context) {
        return QplCache.getSharedPreferences(context).getString(KEY_PLATFORM, null);
    }

    /**
     * The same file name and private mode keep every accessor on a single shared store.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_QPL_CACHE, Context.MODE_PRIVATE);
    }

    public static void delPlatform(Context context) {
        QplCache.getSharedPreferences(context).edit().remove(KEY_PLATFORM).apply();
    }
}
