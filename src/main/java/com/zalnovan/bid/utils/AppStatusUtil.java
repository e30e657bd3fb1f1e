/*
 * Keeps one process-wide app status in a lazily created singleton. The status starts as
 * STATUS_FORCE_KILLED and stays so until a caller sets it, so a fresh process reads the killed
 * value.
 */
package com.zalnovan.bid.utils;

public class AppStatusUtil {
    public static final String START_LAUNCH_ACTION = "start_launch_action";

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    private int appStatus = STATUS_FORCE_KILLED;

    private static AppStatusUtil appStatusUtil;


    public static AppStatusUtil getInstance() {
        if (appStatusUtil == null) {
            // Checking again inside the class lock stops two first callers from each creating an
            // instance.
            synchronized (AppStatusUtil.class) {
                if (appStatusUtil == null) {
                    appStatusUtil = new AppStatusUtil();
                }
            }
        }
        return appStatusUtil;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
