// Stand-in for the Umeng share SDK (not served by the registry): the app ids of the share
// platforms, kept by platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String id, String secret) {
        appIds.put(SHARE_MEDIA.WEIXIN, id);
        appIds.put(SHARE_MEDIA.WEIXIN_CIRCLE, id);
    }

    public static void setQQZone(String id, String key) {
        appIds.put(SHARE_MEDIA.QQ, id);
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        return appIds.containsKey(platform);
    }
}
