package com.zalnovan.bid.utils;

import com.zalnovan.bid.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AzureUtilsTest {

    @Rule
    public final Backend.Server server = new Backend.Server();

    /** AppContext has set the client up from URL.AZURE_STORAGE; the file lands in the stub's account. */
    @Test
    public void uploadStoresTheFileAsABlob() throws Exception {
        byte[] bytes = "voucher image".getBytes(StandardCharsets.UTF_8);
        // A relative path, so the blob name is taken from its first "/".
        File file = new File("target/azure-test/voucher.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The blob is named by the path from its first "/" on.
        AzureUtils.upload("target/azure-test/voucher.jpg");
        // "target/azure-test/voucher.jpg" from its first "/" is "/azure-test/voucher.jpg",
        // appended to "mycontainer".
        assertArrayEquals(bytes, server.stub().blob("mycontainer/azure-test/voucher.jpg"));

        // A path that starts with "/" is not uploaded.
        AzureUtils.upload(file.getAbsolutePath());
        // An absolute path would have become "mycontainer" plus the whole path. No such blob
        // exists.
        assertNull(server.stub().blob("mycontainer" + file.getAbsolutePath()));
    }
}
