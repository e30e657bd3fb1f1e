/*
 * Caches screen size, density, device model, Android version and app version in static fields,
 * filled by initSystemInfo from the application's WindowManager and package info. Until that call
 * the fields hold 0 or null. FilterUtils builds its preference file name from verCode, so this
 * must run before any filter value is read or written.
 */
package com.zalnovan.bid.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalnovan.bid.AppContext;

public class OSUtil {

    public static int widthPixels;
    public static int heightPixels;
    public static float density;

    public static String BRAND;//设备的品牌名称*
    public static String MODEL;//设备的型号*

    public static int SDK;
    public static String SDK_VERSION;

    public static String pkg;
    public static String verName;
    public static int verCode;

    /**
     * The values are read once. Later rotation or display changes are not reflected until this is
     * called again.
     */
    public static void initSystemInfo() {
        AppContext act = AppContext.getInstance();

        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;

        BRAND = Build.BRAND;
        MODEL = Build.MODEL;

        SDK = Build.VERSION.SDK_INT;
        SDK_VERSION = Build.VERSION.RELEASE;

        pkg = act.getPackageName();
        PackageInfo pi = act.getPackageInfo();
        verName = pi.versionName;
        verCode = pi.versionCode;
    }


    /**
     * This instance method only reads the static fields. The dp values are pixels divided by
     * density, for example 1080 / 3.0 = 360.0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nwidthPixels = ").append(widthPixels);
        sb.append("\nheightPixels = ").append(heightPixels);
        sb.append("\ndensity = ").append(density);
        sb.append("\nwidthDp = ").append(widthPixels / density);
        sb.append("\nheightDp = ").append(heightPixels / density);

        sb.append("\nBRAND = ").append(BRAND);
        sb.append("\nMODEL = ").append(MODEL);
        sb.append("\nSDK = ").append(SDK);

        sb.append("\npkg = ").append(pkg);
        sb.append("\nverName = ").append(verName);
        sb.append("\nverCode = ").append(verCode);

        return sb.toString();
    }
}
