package com.zalnovan.bid.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sits in the shared client's chain (RemoteService). Nothing in the app reads a server time, so it
 * passes every request on unchanged.
 */
public class TimeCalibrationInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response is returned as it comes, so leaving this out of the chain changes no
        // request.
        return chain.proceed(chain.request());
    }
}
