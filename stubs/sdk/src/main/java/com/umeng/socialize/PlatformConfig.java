// Stand-in for the Umeng share SDK (not served by the registry): the app ids of the share
// platforms. No platform SDK is built in, so nothing reads them and they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
