package com.zalnovan.bid;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalnovan.bid.bean.User;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.utils.AzureUtils;
import com.zalnovan.bid.utils.OSUtil;
import com.zalnovan.bid.utils.ShareUtil;
import com.zalnovan.bid.utils.StatUtils;
import com.zalnovan.bid.utils.push.core.IPushClient;
import com.zalnovan.bid.utils.push.oppo.OppoPush;
import com.zalnovan.bid.utils.push.umeng.UmengPush;

/**
 * The application: sets up device info, the HTTP client and the SDK clients, and holds the
 * logged-in user in memory.
 */
public class AppContext extends Application {

    /**
     * Null until onCreate has run.
     */
    private static AppContext instance;

    /**
     * Null when no user is loaded, e.g. after logout.
     */
    private User user;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the inits below, so getInstance is non-null from here on.
        instance = this;
        // Order matters: RemoteService sends OSUtil.verName in its headers, so device info comes
        // first, and the HTTP client must be installed before any request is made.
        OSUtil.initSystemInfo();
        RemoteService.getInstance().init(this, OSUtil.verName);
        StatUtils.init(this);
        ShareUtil.init();
        AzureUtils.init();
        // OPPO devices with the vendor push service use it; every other device uses Umeng.
        IPushClient pushClient = OppoPush.isSupportPush(this) ? new OppoPush() : new UmengPush();
        pushClient.initContext(this);
        pushClient.register();
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The app's own package is always installed, so the lookup cannot fail.
     */
    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
