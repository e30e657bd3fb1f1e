/*
 * Robolectric tests of ShareUtil's share panel. share() opens a PopupWindow holding a grid of
 * targets; tap() finds the latest popup through the application shadow, clicks a grid item and
 * checks that the panel closed. The copy item puts the link on the clipboard and shows a toast,
 * and the SMS item starts an ACTION_SENDTO intent to the given number with the message as
 * sms_body. The picture constructor gives a smaller grid, so the same items sit at lower
 * positions.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalnovan.bid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens the share panel and taps its item at this position; the panel closes. */
    private void tap(ShareUtil share, int position) {
        share.share();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = pop.getContentView().findViewById(R.id.shareplate_gv);
        // The item view is built by the adapter, with the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        assertFalse(pop.isShowing());
    }

    @Test
    public void copyAndSmsItemsShareTheLink() {
        // The copied text is the first, shorter link, not the long one.
        ShareUtil share = new ShareUtil(activity, "标题", "内容", "http://127.0.0.1/s/1", "http://127.0.0.1/s/1/long",
                "", "13800000000", "快来看看 http://127.0.0.1/s/1", true);
        // 微信, 朋友圈, 短信, 复制链接
        tap(share, 3);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/s/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(share, 2);
        // getNextStartedActivity takes the intent off the queue, so later checks see only newer
        // starts.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
        // The SMS body is the message argument as given.
        assertEquals("快来看看 http://127.0.0.1/s/1", sms.getStringExtra("sms_body"));

        // The picture panel (微信, 短信, 复制链接) shares the link too.
        ShareUtil picture = new ShareUtil(activity, "标题", "内容", "http://127.0.0.1/s/2",
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // In the picture panel, copy sits at position 2 and SMS at position 1.
        tap(picture, 2);
        assertEquals("http://127.0.0.1/s/2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(picture, 1);
        // Here the SMS body is just the link.
        assertEquals("http://127.0.0.1/s/2", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
