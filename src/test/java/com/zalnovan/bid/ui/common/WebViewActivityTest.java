/*
 * Clicks the agreement link on the login screen and checks the web page it opens. The test takes
 * the intent that the click started and builds the web activity from it. The title, the visible
 * action bar and the loaded address therefore all come from that intent.
 */
package com.zalnovan.bid.ui.common;

import android.view.View;
import android.webkit.WebView;

import com.zalnovan.bid.R;
import com.zalnovan.bid.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.find;
import static com.zalnovan.bid.ui.bid.BidDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void userAgreementOpensWithItsTitle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View link = find(login.getWindow().getDecorView(), "登录即表示同意《用户协议》");
        link.performClick();

        // getNextStartedActivity hands back the intent the click recorded. Robolectric does not
        // launch it, so the test builds the activity from that intent itself.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(web, R.id.include_actionbar_label));
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_view_actionbar).getVisibility());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The address is passed as the assertion message, so a failure prints the URL that was
        // actually loaded.
        assertTrue(url, url.startsWith("http://www.bidding-site.example/"));
    }
}
