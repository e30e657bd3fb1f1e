/*
 * Checks Android runtime permissions, requests them under one fixed request code, and turns the
 * system's answer into a callback. On API levels below 23 every check passes. Otherwise a caller
 * checks with checkPermission, asks with requestPermission, and passes the activity's
 * onRequestPermissionsResult arguments to the method of the same name here. That method fires at
 * most one callback per result. startAppSettingsByBrand picks a settings screen by Build.BRAND and
 * falls back to the app's standard details page when the brand-specific screen is absent.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class PermissionManager {

    /**
     * 权限请求码
     */
    public static final int REQUEST_CODE = 1024;

    /**
     * 权限操作回调
     */
    public interface PermissionCallback {

        /**
         * hasException is true when a denied permission is one for which
         * shouldShowRequestPermissionRationale returned false. It is false when every denied
         * permission can still show a rationale.
         */
        void onDenied(boolean hasException);

        /**
         * Fired only when every entry in grantResults is PERMISSION_GRANTED.
         */
        void onGranted();
    }

    /**
     * 校验权限是否为通过状态
     *
     * @param context 上下文
     * @param permissions 请求的权限列表
     * @return true: 所有权限都已通过授权; false: 有一项或多项权限未授权通过
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // 6.0以下默认已通过授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 permissions are granted at install time, so nothing is checked at run
            // time.
            return true;
        }

        // A null context or array gives false, but only on API 23 and above. An empty array skips
        // the loop and gives true.
        if (permissions == null || context == null) return false;

        // Stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断请求的权限是否已获取通过授权
     *
     * @param context 上下文
     * @param permission 请求的权限
     * @return true: 权限已获得授权通过; false: 权限未通过授权
     */
    public static boolean hasPermission(Context context, String permission) {
        // 6.0以下默认已通过授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);

        return checkSelfPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 动态请求权限
     *
     * @param activity 获取上下文的页面对象
     * @param permissions 请求的权限组
     */
    public static void requestPermission(Activity activity, String[] permissions) {
        // The answer arrives later, in the activity's onRequestPermissionsResult, and must be
        // forwarded to the method below.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * 权限请求返回回调的封装，判断权限是否已通过授权，并通知回调授权通过或被拒绝
     *
     * @param activity 获取上下文的页面对象
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 请求权限对应的授权结果，结果顺序与请求权限列表的顺序相对应。
     * @param denyFunction 权限授权结果回调
     */
    public static void onRequestPermissionsResult(
            Activity activity, int requestCode, String[] permissions,
            int[] grantResults, PermissionCallback denyFunction) {
        // Results carrying any other request code are ignored, and no callback fires; so is an
        // interrupted request, which the system delivers with empty results.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // Starts true and is cleared by any denial that can still show a rationale.
            boolean permissionGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                // permissions and grantResults are read in parallel by index, so permissions must
                // have at least as many entries as grantResults. The rationale flag is read for
                // granted entries too.
                boolean shouldGuide = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Example: two permissions, the first denied with rationale true and the
                    // second denied with rationale false. The second fires onDenied(true) and
                    // returns, so onDenied(false) never fires. If the first were denied with
                    // rationale false, the second would not be examined.
                    if (!shouldGuide) {
                        if (denyFunction != null) {
                            denyFunction.onDenied(true);
                        }
                        return;
                    }

                    permissionGranted = false;
                }
            }

            // Example: both granted fires onGranted. One denied with rationale true and none
            // denied without it fires onDenied(false).
            if (permissionGranted) {
                if (denyFunction != null) {
                    denyFunction.onGranted();
                }
            } else {
                if (denyFunction != null) {
                    denyFunction.onDenied(false);
                }
            }
        }
    }

    /**
     * 根据手机品牌启动对应的应用application权限控制页面
     * @param activity 获取上下文的页面对象
     */
    public static void startAppSettingsByBrand(Context activity) {
        // The brand is compared ignoring case. Any brand not matched here opens the standard
        // details page.
        String brand = Build.BRAND;
        if (brand.compareToIgnoreCase("OPPO") == 0) {
            startOppoAppSettings(activity);
        } else if (brand.compareToIgnoreCase("vivo") == 0) {
            startVivoAppSettings(activity);
        } else if (brand.compareToIgnoreCase("Xiaomi") == 0) {
            startXiaomiAppSettings(activity);
        } else if (brand.compareToIgnoreCase("Huawei") == 0) {
            startHuaweiAppSettings(activity);
        } else {
            startAppSettings(activity);
        }
    }

    /**
     * 启动Oppo应用权限控制页面
     *
     * @param activity 获取上下文的页面对象
     */
    private static void startOppoAppSettings(Context activity) {
        Intent intent = new Intent();
        // The parameter is a plain Context, and starting an activity from a non-Activity context
        // needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package extra is a fixed literal, not context.getPackageName().
        intent.putExtra("packageName", "com.zalnovan.bid");
        intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
        // When no installed activity matches the explicit component, the standard details page is
        // opened instead.
        if (isActivityExist(activity, intent)) {
            activity.startActivity(intent);
            return;
        }

        startAppSettings(activity);
    }

    /**
     * 启动Vivo应用权限控制页面
     *
     * @param activity 获取上下文的页面对象
     */
    private static void startVivoAppSettings(Context activity) {
        // getLaunchIntentForPackage returns null when that package has no launch activity. Only
        // then is the standard page used. When the intent is non-null it is the only thing tried.
        Intent packageIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (packageIntent != null) {
            if (ActivityUtils.isActivityExist(activity, packageIntent)) activity.startActivity(packageIntent);
        } else {
            startAppSettings(activity);
        }
    }

    /**
     * 启动Xiaomi应用权限控制页面
     *
     * @param activity 获取上下文的页面对象
     */
    private static void startXiaomiAppSettings(Context activity) {
        // Goes straight to the standard details page.
        startAppSettings(activity);
    }

    /**
     * 启动Huawei应用权限控制页面
     *
     * @param activity 获取上下文的页面对象
     */
    private static void startHuaweiAppSettings(Context activity) {
        // Same pattern as the first brand: an explicit component plus a package extra, with a
        // fallback when it does not resolve.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.zalnovan.bid");
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        if (isActivityExist(activity, intent)) {
            activity.startActivity(intent);
            return;
        }

        startAppSettings(activity);
    }

    /**
     * 启动当前应用的设置界面
     *
     * @param activity 获取上下文的页面对象
     */
    private static void startAppSettings(Context activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO is API 8, so the two branches together cover every level.
        // From API 9 the data URI takes the form package:<this package name>.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }

        // If nothing resolves, no screen opens and no error is reported.
        if (ActivityUtils.isActivityExist(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    /**
     * 判断intent指定的activity是否存在
     *
     * @param context 应用上下文对象
     * @param intent 判断的intent
     * @return true: activity存在
     */
    private static boolean isActivityExist(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_ALL counts every matching activity, not only those that declare the default
        // category. A non-empty list means the intent can be started.
        final List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return !resolveInfo.isEmpty();
    }
}
