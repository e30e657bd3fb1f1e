package com.zalnovan.bid.network;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every request on unchanged and, from the server's Date header of each response, records
 * how far the server clock is ahead of the local clock.
 */
public class TimeCalibrationInterceptor implements Interceptor {

    /**
     * Server time minus local time, in milliseconds; 0 until a response with a Date header arrives.
     * The Date header has whole seconds, so the offset is only accurate to about a second.
     */
    private static volatile long timeOffset = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            timeOffset = serverDate.getTime() - System.currentTimeMillis();
        }
        return response;
    }

    public static long getTimeOffset() {
        return timeOffset;
    }
}
