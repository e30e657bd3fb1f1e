// Stand-in for com.zhy okhttputils (not served by the registry): the result callback of a
// RequestCall.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Runs on OkHttp's thread for a 2xx response; the value goes to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    /**
     * progress is a fraction from 0 to 1 of total bytes. Main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Main thread.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * Main thread.
     */
    public abstract void onResponse(T response, int id);
}
