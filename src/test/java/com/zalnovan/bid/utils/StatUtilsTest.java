package com.zalnovan.bid.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatUtilsTest {

    /** The statistics channel comes from the manifest's UMENG_CHANNEL meta-data. */
    @Test
    public void channelIsReadFromTheManifest() {
        assertEquals("dongfangrongziwang", StatUtils.getStatAppChannel(RuntimeEnvironment.getApplication()));
    }
}
