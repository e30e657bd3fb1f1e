package com.zalnovan.bid.utils.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.umeng.message.entity.UMessage;
import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.push.cache.QplCache;
import com.zalnovan.bid.utils.push.umeng.CustomNotificationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final AppContext app = AppContext.getInstance();

    /** The app's start registers with Umeng (not an OPPO phone). */
    @Test
    public void appStartRegistersUmengPush() {
        // Registration runs in the background.
        Backend.idleUntil(() -> QplCache.getPlatform(app) != null);
        assertEquals(QplCache.PLATFORM_UM, QplCache.getPlatform(app));
    }

    /** On an OPPO phone the app's start uses OPPO push and its notification channel. */
    @Test
    public void onAnOppoPhoneTheAppRegistersWithOppoPush() {
        // The start that Robolectric ran registered with Umeng in the background: let it finish.
        Backend.idleUntil(() -> QplCache.getPlatform(app) != null);
        // Robolectric resets ShadowBuild after each test, so the OPPO maker stays within this
        // test.
        ShadowBuild.setManufacturer("OPPO");
        // Runs the start again so that it sees the new maker; the first start ran as a non-OPPO
        // phone.
        app.onCreate();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("wk-push"));
    }

    /** A tapped notification with a bizType opens zalnovan://push, which the home screen handles. */
    @Test
    public void notificationClickOpensThePushLinkWithItsExtras() {
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("id", "1001");
        new CustomNotificationHandler().dealWithCustomAction(app, message);
        // Without a bizType the tap starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // This is the same map as message.extra, so these entries reach the handler.
        Map<String, String> extra = message.extra;
        extra.put("bizType", "BID");
        extra.put("date", "2024-05-01");
        new CustomNotificationHandler().dealWithCustomAction(app, message);
        // Each call takes one started activity off the queue; the first tap left none, so this is
        // the one from the second tap.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("zalnovan://push", intent.getDataString());
        assertEquals("BID", intent.getStringExtra("bizType"));
        assertEquals("1001", intent.getStringExtra("id"));
        assertEquals("2024-05-01", intent.getStringExtra("date"));
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
    }
}
