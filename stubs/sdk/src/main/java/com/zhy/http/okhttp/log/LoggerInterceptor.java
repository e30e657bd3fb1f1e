// Stand-in for com.zhy okhttputils (not served by the registry): an interceptor that logs each
// request and response under the given tag.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    private final String tag;

    /**
     * Unlike okhttputils, where this constructor leaves response bodies unlogged and an empty tag
     * falls back to a default, here text response bodies are always logged and the tag is used as
     * given.
     */
    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        logResponse(response);
        return response;
    }

    private void logRequest(Request request) throws IOException {
        Log.i(tag, "request: " + request.method() + " " + request.url());
        if (request.headers().size() > 0) {
            Log.i(tag, "headers:\n" + request.headers());
        }
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Log.i(tag, "body: " + buffer.readUtf8());
            } else {
                Log.i(tag, "body: " + body.contentType() + ", " + body.contentLength() + " bytes");
            }
        }
    }

    /**
     * The body is read through peekBody, so the caller still gets the whole response.
     */
    private void logResponse(Response response) throws IOException {
        Log.i(tag, "response: " + response.code() + " " + response.message() + " " + response.request().url());
        if (response.body() != null && isText(response.body().contentType())) {
            Log.i(tag, "body: " + response.peekBody(MAX_LOGGED_BODY).string());
        }
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.equals("x-www-form-urlencoded");
    }
}
