/*
 * Network callback: Success gets JSON and a map, Fail gets the throwable and a map.
 */
package com.zalnovan.bid.network;

import java.util.Map;

import org.json.JSONObject;

public interface OutUseCallback {
    void Success(JSONObject obj, Map<String, Object> rec);

    void Fail(Throwable e, Map<String, Object> send);
}
