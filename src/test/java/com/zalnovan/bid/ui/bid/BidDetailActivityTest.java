package com.zalnovan.bid.ui.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.Utils;
import com.zalnovan.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BidDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // DEV ONLY: others run tests on the same port at the same time.
    static StubServer startServer() {
        for (int i = 0; ; i++) {
            try {
                return Backend.start();
            } catch (java.io.UncheckedIOException e) {
                if (i > 600) throw e;
                try { Thread.sleep(200); } catch (InterruptedException ie) { throw new AssertionError(ie); }
            }
        }
    }

    /** Logs 19999999999 in through the server, as LoginActivity does. */
    static void login() {
        final String[] token = {null};
        try {
            JSONObject body = new JSONObject().put("userName", "19999999999").put("password", "password");
            RemoteService.getInstance().postJ(URL.loginByPassword, body, new OutUseCallback() {
                @Override
                public void Success(JSONObject obj, Map<String, Object> rec) {
                    token[0] = obj.optString("data");
                }

                @Override
                public void Fail(Throwable e, Map<String, Object> send) {
                    token[0] = "";
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Backend.idleUntil(() -> token[0] != null);
        Utils.setToken(token[0]);
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void dump(View root, String indent) {
        String t = root instanceof TextView ? " '" + ((TextView) root).getText() + "'" : "";
        System.out.println(indent + root.getClass().getSimpleName() + " " + root.getVisibility() + " " + root.getWidth() + "x" + root.getHeight() + t);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) dump(((ViewGroup) root).getChildAt(i), indent + "  ");
        }
    }

    /** Opens the subject's detail from its row on the bid tab's 竞价中 page. */
    static BidDetailActivity openFromBidTab(String subjectName) {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.bid_tab_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        final View page = main.messageFrag.getChildFragmentManager().getFragments().get(2).getView();
        final RecyclerView list = page.findViewById(R.id.my_apply_rv);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.idleUntil(() -> find(page, subjectName) != null);
        View row = find(page, subjectName);
        while (row.getId() != R.id.container) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        final BidDetailActivity detail = Robolectric.buildActivity(BidDetailActivity.class, next).setup().get();
        Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.name_tv)).getText().length() > 0);
        return detail;
    }

    @Test
    public void explore() {
        BidDetailActivity detail = openFromBidTab("无烟煤1500吨公开竞价");
        dump(detail.getWindow().getDecorView(), "");
    }
}
