package com.zalnovan.bid.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity (they add and remove themselves), so that all of them can be
 * finished at once, on logout or on exit.
 */
public class AppActivityManager {

    private static AppActivityManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppActivityManager() {
    }

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized AppActivityManager getAppManager() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy is walked, since a finishing activity removes itself from the list in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared now, so the list is empty even before the finishing activities reach onDestroy.
        activities.clear();
    }

    /**
     * Exits the app: finishes every activity, then ends the process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // The process ends right after finish is requested, so the activities' onDestroy may not
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
