/*
 * Adds to OutUseCallback a hook that receives the raw OkHttp Response.
 */
package com.zalnovan.bid.network;

import okhttp3.Response;

public interface AbsOutUseCallback extends OutUseCallback {
    void parse(Response response);
}
