/*
 * Robolectric tests of DownLoadUtils.downFile against a StubServer on a free port, using a
 * main-looper Handler that copies each message it gets into a list. As the tests read them, what 3
 * carries progress, 2 the finished File and 4 a failure with its text. The server is stopped after
 * each test.
 */
package com.zalnovan.bid.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnovan.bid.Backend;
import com.zalnovan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {

    // A server of its own on a free port: the address is handed in, not taken from URL.
    private final StubServer server = StubServer.start(0);
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message passed to handleMessage is recycled once it returns, so a copy is kept.
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void tearDown() {
        server.stop();
    }

    private Message last() {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void downloadsTheFileAndReportsProgressThenDone() throws Exception {
        // 5000 bytes of a repeating 0–255 pattern, so a missing or shifted byte shows in the
        // comparison.
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.putBlob("updates/bid-1.0.1.apk", apk);
        // The URL puts the blob path after "blob/zalnovanlocal/"; putBlob's key is what follows
        // that prefix.
        new DownLoadUtils().downFile(server.baseUrl() + "blob/zalnovanlocal/updates/bid-1.0.1.apk", handler);
        // Waits until the latest message is something other than progress, which marks the end of
        // the download.
        Backend.idleUntil(() -> !messages.isEmpty() && last().what != 3);

        assertEquals(2, last().what);
        File file = (File) last().obj;
        assertEquals("bid-1.0.1.apk", file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The first message is progress, and the one before the last reports 100.
        assertEquals(3, messages.get(0).what);
        assertEquals(100, messages.get(messages.size() - 2).obj);
    }

    @Test
    public void aBadAddressOrAMissingFileReportsTheFailure() {
        // An empty address fails with what 4 and the download-failed text.
        new DownLoadUtils().downFile("", handler);
        Backend.idleUntil(() -> !messages.isEmpty());
        assertEquals(4, last().what);
        assertEquals("下载更新文件失败", last().obj);

        // The server answers 404.
        messages.clear();
        // A missing blob also ends in what 4.
        new DownLoadUtils().downFile(server.baseUrl() + "blob/zalnovanlocal/updates/missing.apk", handler);
        Backend.idleUntil(() -> !messages.isEmpty());
        assertEquals(4, last().what);
    }
}
