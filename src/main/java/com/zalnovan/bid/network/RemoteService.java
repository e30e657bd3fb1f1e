/*
 * Wraps OkHttpUtils in a single process-wide instance that sends the app's HTTP requests and
 * reports each outcome to a callback supplied by the caller. init stores the context and a
 * device-maker label, then installs a shared OkHttpClient whose last interceptor attaches client
 * headers to each call; requests made after it use that client. Each request method builds a GET,
 * JSON POST or multipart POST, often setting the same client headers itself, and runs it
 * asynchronously. In the callbacks, a body that parses as a JSON object goes to Success, while a
 * failed call or an unparseable body goes to Fail with an extra map. The two postJ overloads treat
 * a 401 as an expired login: they clear the stored token and open the login screen instead of
 * calling Fail.
 */
package com.zalnovan.bid.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.zalnovan.bid.AppContext;
import com.zalnovan.bid.ui.login.LoginActivity;
import com.zalnovan.bid.utils.OSUtil;
import com.zalnovan.bid.utils.RomUtils;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程服务
 */
public class RemoteService {
    /**
     * Shared connect, read and write timeout in milliseconds, applied in init: 20000 ms gives each
     * phase 20 seconds.
     */
    private static Long TIMEOUT=20000l;
    /**
     * These static fields are written through the instance in init and then hold for the whole
     * process; getUserAgent reads applicationContext, so it needs init to have run first.
     */
    private static String versionName = "";

    private static volatile RemoteService service = null;
    private static String LOGTAG = "QIPEILONG";
    private static Context applicationContext;
    /**
     * Placeholder maker label used until init replaces it. The header interceptor and every
     * request builder below read it.
     */
    private String manufacturer="OTHER";
    private RemoteService() {
    }

    /**
     * The ROM checks run in the order written and the first match wins; a device that matches none
     * of them gets the last fallback label. Calling init again rebuilds the client and installs it
     * in place of the previous one.
     */
    public void init(final Context applicationContext, String versionName) {
        this.versionName = versionName;
        this.applicationContext = applicationContext;
        if (RomUtils.isHuawei()) {
            manufacturer="HUAWEI";
        } else if (RomUtils.isXiaomi()) {
            manufacturer="XIAOMI";
        } else if (RomUtils.isOppo()) {
            manufacturer="OPPO";
        } else if (RomUtils.isSamsung()) {
            manufacturer="SANSUNG";
        } else if (RomUtils.isVivo()) {
            manufacturer="VIVO";
        } else {
            manufacturer="AOTHER";
        }

        // OkHttp runs application interceptors in the order they are added, each one passing the
        // request to the next through proceed. Because the header interceptor is added last, the
        // logging, inspection and time-calibration interceptors receive the request before these
        // headers are attached.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor(LOGTAG))
                .addInterceptor(new ChuckInterceptor(applicationContext))
                .addInterceptor(new TimeCalibrationInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // This runs for every call made through the installed client, including
                        // the calls that already set some of these headers in their builders.
                        Request oldRequest = chain.request();
                        // The body is written into a local buffer, and that buffer is closed
                        // before proceeding; newRequest keeps the original body unchanged.
                        Buffer buffer=new Buffer();
                        if(oldRequest.body()!=null)
                            oldRequest.body().writeTo(buffer);
                        // addHeader appends rather than replaces, so a header the calling method
                        // already set is sent a second time. osVersion falls back to "0" when the
                        // ROM reports an empty version, for example on an unrecognised ROM.
                        Request newRequest = oldRequest.newBuilder()
                                .addHeader("appVersion", OSUtil.verName)
                                .addHeader("Build", String.valueOf(OSUtil.verCode))
                                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                                .addHeader("deviceType", "ANDROID")
                                .addHeader("userToken", Utils.getToken())
                                .addHeader("clientType", "AUCTION_ANDROID")
                                .addHeader("longitude","")
                                .addHeader("latitude","")
                                .addHeader("manufacturer",manufacturer)
                                .build();

                        buffer.close();
                        // The rebuilt request is handed down the chain here. Returning the
                        // response unchanged passes it back through the earlier interceptors.
                        return chain.proceed(newRequest);
                    }
                })
                .build();

        // Installing the client globally is what makes the timeouts and interceptors apply to each
        // OkHttpUtils request issued below.
        OkHttpUtils.initClient(okHttpClient);

    }

    /**
     * The default WebView user agent is only read on API 17 and newer. If that call throws, or on
     * older systems, the code falls back to the JVM's http.agent property.
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(applicationContext);
            } catch (Exception e)
            {
                userAgent = System.getProperty("http.agent");
            }
        } else
            {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f')
                {
                sb.append(String.format("\\u%04x", (int) c));
            } else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * This is double-checked locking. The field is volatile so that a thread passing the outer
     * check without taking the lock sees a fully constructed instance, and the second check inside
     * the lock stops two threads that both saw null from each creating one.
     */
    public static RemoteService getInstance() {
        if (service == null)
        {
            synchronized (RemoteService.class)
            {
                if (service == null)
                {
                    service = new RemoteService();
                }
            }
        }
        return service;
    }

    String md5_body = "";

    long md5_time = 0L;
    /**
     * Unlike the OutUseCallback overload, this one does not replace a null dataform, so dataform
     * must be non-null when toString is called. This overload also lets the callback inspect the
     * raw response through parse.
     */
    public void postJ(String url, JSONObject dataform, final AbsOutUseCallback outUseCallback) {

        // The token is checked once to pick a builder. Only the branch for a non-empty token adds
        // Authorization, and inside that branch its empty-string fallback cannot be reached
        // because the token is already known to be non-empty.
        RequestCall postStringBuilder = TextUtils.isEmpty(Utils.getToken()) ?
                OkHttpUtils.postString()
                        .addHeader("appVersion", OSUtil.verName)
                        .addHeader("Build", String.valueOf(OSUtil.verCode))
                        .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                        .addHeader("deviceType", "ANDROID")
                        .addHeader("clientType", "AUCTION_ANDROID")
                        .addHeader("longitude","")
                        .addHeader("latitude","")
                        .addHeader("manufacturer",manufacturer)
                        .addHeader("manufacturer",manufacturer)


                        .url(url)
                        .content(dataform.toString())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                : OkHttpUtils.postString()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("Authorization", TextUtils.isEmpty(Utils.getToken()) ? "": Utils.getToken())
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addHeader("manufacturer",manufacturer)
                .url(url)
                .content(dataform.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();

        // execute is asynchronous, so this method returns before any callback runs.
        postStringBuilder.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                //401 时清除登录信息并进入登录页面
                if("request failed , reponse's code is : 401".equals(e.getMessage())) {
                    Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(intent);
                    // The token is cleared here, and the caller's Fail is not invoked on this
                    // path, so the caller receives no callback for a 401.
                    Utils.setToken("");
                    ToastUtils.showToast(AppContext.getInstance(), "登录过期，请重新登录");
                }else if (outUseCallback != null) {
                    Map<String, Object> extra = new HashMap<>();
                    outUseCallback.Fail(e, extra);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (outUseCallback != null) {
                    try {
                        // The try block also covers Success itself. An exception thrown inside the
                        // caller's Success is printed and swallowed, unless it is a JSONException,
                        // in which case Fail runs after Success has already run.
                        JSONObject result = new JSONObject(response);
                        Map<String, Object> extra = new HashMap<>();
                        outUseCallback.Success(result, extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that is not a JSON object goes to Fail, here and in the requests below.
                        if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                    }
                }
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                // parse receives the raw Response on the library's network side before super reads
                // the body into the string passed to onResponse. Because an OkHttp body can be
                // read only once, parse must not consume it. Any exception from parse is printed
                // and ignored, so the request still continues.
                if (outUseCallback != null) {
                    try {
                        outUseCallback.parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.parseNetworkResponse(response, id);
            }
        });
    }

    /**
     * This matches the other postJ overload, including the 401 handling, but has no parse hook,
     * and a null dataform is sent as "{}".
     */
    public void postJ(String url, JSONObject dataform, final OutUseCallback outUseCallback) {
        if (dataform == null) {
            dataform = new JSONObject();
        }
        RequestCall postStringBuilder = TextUtils.isEmpty(Utils.getToken()) ?
                OkHttpUtils.postString()
                        .addHeader("appVersion", OSUtil.verName)
                        .addHeader("Build", String.valueOf(OSUtil.verCode))
                        .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                        .addHeader("deviceType", "ANDROID")
                        .addHeader("clientType", "AUCTION_ANDROID")
                        .addHeader("longitude","")
                        .addHeader("latitude","")
                        .addHeader("manufacturer",manufacturer)
                        .addHeader("manufacturer",manufacturer)
                        .url(url)
                        .content(dataform.toString())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                : OkHttpUtils.postString()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("Authorization", TextUtils.isEmpty(Utils.getToken()) ? "": Utils.getToken())
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addHeader("manufacturer",manufacturer)
                .url(url)
                .content(dataform.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();

        postStringBuilder
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                //401 时清除登录信息并进入登录页面
                if("request failed , reponse's code is : 401".equals(e.getMessage())) {
                    Intent intent = new Intent(AppContext.getInstance(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getInstance().startActivity(intent);
                    Utils.setToken("");
                    ToastUtils.showToast(AppContext.getInstance(), "登录过期，请重新登录");
                }else if (outUseCallback != null) {
                    Map<String, Object> extra = new HashMap<>();
                    outUseCallback.Fail(e, extra);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (outUseCallback != null) {
                    try {
                        JSONObject result = new JSONObject(response);
                        Map<String, Object> extra = new HashMap<>();
                        outUseCallback.Success(result, extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                    }
                }
            }


        });
    }

    /**
     * param must be non-null: getParams accepts null, but the containsKey check that follows does
     * not. Only the caller's token is sent, under the header "token"; the client headers come from
     * the interceptor, and there is no 401 redirect on this path.
     */
    public void get(String token, String url, Map<String, String> param, final OutUseCallback outUseCallback) {

        RequestCall requestCall = OkHttpUtils.get()
                .addHeader("token", token)
                .url(url)
                .params(getParams(param)).build();

        // The timeout key is also sent to the server as a query parameter, because getParams
        // copies every entry. For example, "5000" sets 5000 ms, while "abc" fails to parse and
        // leaves the 3000 ms default.
        if (param.containsKey("okhttp_connecttimeout")) {
            String timeoutStr = param.get("okhttp_connecttimeout");
            long timeout = 3000;
            try {
                timeout = Long.parseLong(timeoutStr);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // The one value is applied to read, write and connect, overriding the client's 20000
            // ms for this call only.
            requestCall.readTimeOut(timeout);
            requestCall.writeTimeOut(timeout);
            requestCall.connTimeOut(timeout);
        }

        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (outUseCallback != null) {
                    Map<String, Object> extra = new HashMap<>();
                    outUseCallback.Fail(e, extra);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (outUseCallback != null) {
                    try {
                        JSONObject result = new JSONObject(response);
                        Map<String, Object> extra = new HashMap<>();
                        outUseCallback.Success(result, extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                    }
                }
            }
        });
    }

    public void postJson(String type, String token, String url, String jsonParams, final OutUseCallback outUseCallback, final String method) {
        // Only whether a token is present is logged; the token value is masked as "***".
        Log.i(LOGTAG, "toke=" + (TextUtils.isEmpty(token) ? "" : "***"));
        // A null token becomes "" because OkHttp's addHeader rejects null values. The same token
        // is then sent under both header names.
        if (token == null) {
            token = "";
        }
        OkHttpUtils.postString()
                .addHeader("auth.token", token)
                .addHeader("Authorization", token)
                .url(url)
                .content(jsonParams)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            // The caller's method tag is returned in the extra map under "method",
                            // in Fail here and in Success below, so one callback shared by several
                            // calls can tell which call answered.
                            extra.put("method", method);
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                extra.put("method", method);
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) {
                                    Map<String, Object> extra = new HashMap<>();
                                    extra.put("method", method);
                                    outUseCallback.Fail(e, extra);
                                }
                            }
                        }
                    }
                });
    }

    public void postFile(String url, File file, final OutUseCallback outUseCallback) {
        // A missing file only logs and returns, so the callback is never called and the caller
        // gets no result.
        if (!file.exists()) {
            Log.i(LOGTAG, "文件地址错误");
            return;
        }
        // The file is sent as the multipart part named multipartFiles, with the file's own name as
        // its filename.
        OkHttpUtils.post()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("userToken", TextUtils.isEmpty(Utils.getToken()) ? "": Utils.getToken())
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addFile("multipartFiles", file.getName(), file)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                            }
                        }
                    }
                });
    }

    public void postFiles(String url, Map<String, File> files, final OutUseCallback outUseCallback) {
        // Unlike postFile, this does not check whether the files exist. The whole map is passed to
        // the builder under the part name multipartFiles.
        OkHttpUtils.post()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("userToken", TextUtils.isEmpty(Utils.getToken()) ? "": Utils.getToken())
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .files("multipartFiles", files)
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                            }
                        }
                    }
                });
    }

    public void downloadFile(String fileUrl, String fileName, final OutUseCallback outUseCallback) {
        // The file is saved in the external storage root as "downloadFile" followed by fileName,
        // so "a.apk" ends up as downloadFilea.apk there.
        OkHttpUtils.get().url(fileUrl).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "downloadFile" + fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }

                        Log.e("info: ", "onError :" + e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction between 0 and 1, so 0.456 is logged as 45 after
                        // scaling and truncation.
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (outUseCallback != null) {
                            try {
                                // Success receives a JSON object holding only the saved file's
                                // absolutePath. An exception thrown here, including one from
                                // Success, is printed and never reaches Fail.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("absolutePath", response.getAbsolutePath());
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(jsonObject, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 不带token的GET请求
     */
    public void getWithoutToken(String url, Map<String, String> param, final OutUseCallback outUseCallback) {
        // This sends the same client headers as get(url, param, callback) and adds no
        // Authorization header, although the installed interceptor still attaches userToken.
        OkHttpUtils.get()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addHeader("manufacturer",manufacturer)
                .url(url)
                .params(getParams(param))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                            }
                        }
                    }
                });
    }
    /**
     * 不带token的GET请求
     */
    public void get(String url, Map<String, String> param, final OutUseCallback outUseCallback) {
        // This is identical to getWithoutToken: no Authorization header is set by this builder.
        OkHttpUtils.get()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addHeader("manufacturer",manufacturer)
                .url(url)
                .params(getParams(param))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                            }
                        }
                    }
                });
    }
    /**
     * 带token的get请求
     */
    public void getWithToken(String url, Map<String, String> param, final OutUseCallback outUseCallback) {
        // Authorization is sent even when no token is stored, as an empty value, so the header is
        // always present on this path.
        OkHttpUtils.get()
                .addHeader("appVersion", OSUtil.verName)
                .addHeader("Build", String.valueOf(OSUtil.verCode))
                .addHeader("osVersion", TextUtils.isEmpty(RomUtils.getRomInfo().getVersion())? "0":RomUtils.getRomInfo().getVersion())
                .addHeader("deviceType", "ANDROID")
                .addHeader("Authorization", TextUtils.isEmpty(Utils.getToken()) ? "": Utils.getToken())
                .addHeader("clientType", "AUCTION_ANDROID")
                .addHeader("longitude","")
                .addHeader("latitude","")
                .addHeader("manufacturer",manufacturer)
                .addHeader("manufacturer",manufacturer)
                .url(url)
                .params(getParams(param))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (outUseCallback != null) {
                            Map<String, Object> extra = new HashMap<>();
                            outUseCallback.Fail(e, extra);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (outUseCallback != null) {
                            try {
                                JSONObject result = new JSONObject(response);
                                Map<String, Object> extra = new HashMap<>();
                                outUseCallback.Success(result, extra);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (e instanceof JSONException) outUseCallback.Fail(e, new HashMap<String, Object>());
                            }
                        }
                    }
                });
    }

    public void cancelRequest() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Copying into a new map means null or empty input yields an empty, non-null map. The copy is
     * a separate map from the caller's, so the caller's map is never changed by the builder.
     */
    private Map<String, String> getParams(Map<String, String> params) {
        Map<String, String> paramsNew = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                paramsNew.put(key, params.get(key));
            }
        }
        return paramsNew;
    }
}
