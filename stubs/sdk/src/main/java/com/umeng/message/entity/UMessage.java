// Stand-in for the Umeng push SDK (not served by the registry): a received push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
    public String url;
}
