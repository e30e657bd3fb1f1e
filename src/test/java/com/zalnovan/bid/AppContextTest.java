/*
 * Checks app-wide wiring under Robolectric without the shared Backend.Server: the launcher screen,
 * the application singleton and its version name, the headers a request carries, per-user storage
 * paths, and what two utilities return for input they cannot read. The header test runs its own
 * HTTP server on a free port and records what arrives there.
 */
package com.zalnovan.bid;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zalnovan.bid.bean.User;
import com.zalnovan.bid.utils.OSUtil;
import com.zalnovan.bid.utils.StockPathUtil;
import com.zalnovan.bid.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void theManifestsLauncherOpensTheLoginScreen() throws Exception {
        Activity activity = Backend.launch();
        // The action bar must show the login title, and the login button must be on screen.
        assertEquals("登录", ((TextView) activity.findViewById(R.id.include_actionbar_label)).getText().toString());
        assertTrue(activity.findViewById(R.id.loginBtn).isShown());
    }

    @Test
    public void applicationStartsAndRequestsCarryTheAppsHeaders() throws Exception {
        // AppContext.getInstance must hand back the very application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        assertEquals("1.0.0", OSUtil.verName);

        final AtomicReference<Headers> seen = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back when the URL is built. The
        // handler keeps the headers of the last request and answers success.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] body = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Registers Chuck's provider by hand, since this test never calls Backend.start.
            Backend.installProviders();
            Utils.setToken("session-token");
            JSONObject reply = Backend.post("http://127.0.0.1:" + server.getAddress().getPort() + "/x",
                    new JSONObject());
            assertTrue(reply.optBoolean("success"));
            Headers headers = seen.get();
            // appVersion matches the version name checked above. The token set before the post
            // appears in both Authorization and userToken.
            assertEquals("1.0.0", headers.getFirst("appVersion"));
            assertEquals("session-token", headers.getFirst("Authorization"));
            assertEquals("session-token", headers.getFirst("userToken"));
            assertEquals("AUCTION_ANDROID", headers.getFirst("clientType"));
        } finally {
            // Stops with no delay, even when an assertion has failed, so the port is freed.
            server.stop(0);
        }
    }

    @Test
    public void stockPathsFollowTheLoggedInUser() {
        for (String id : new String[]{"1001", "1002"}) {
            User user = new User();
            user.setUserId(id);
            AppContext.getInstance().setUser(user);
            String path = StockPathUtil.getInstance(AppContext.getInstance()).getImagePath().getPath();
            // The path is read again after each user change, so a path kept from the first user
            // fails the second round. The path itself is the failure message.
            assertTrue(path, path.endsWith("/rongzistock/" + id + "/image"));
        }
    }

    @Test
    public void utilsAnswerEmptyForInputTheyCannotRead() {
        // A slash-separated date does not parse with the dashed pattern, so it yields an empty
        // string. A media URI with nothing behind it yields null.
        assertEquals("", Utils.getTimeFromat("2019/11/26", "yyyy-MM-dd"));
        assertNull(Utils.getFileFromUri(Uri.parse("content://media/external/images/media/7")));
    }
}
