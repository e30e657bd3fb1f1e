/*
 * Wraps the Umeng push SDK behind IPushClient. initContext must receive the Application: it runs
 * UMConfigure.init, obtains the PushAgent and installs this package's click and message handlers.
 * register then attaches lifecycle callbacks that report app start for every created activity. It
 * also starts Umeng registration through RunnableAsyncTask, caching a non-empty device token with
 * the platform "umeng". unRegister detaches the callbacks and disables push. Because app and
 * mPushAgent stay null until initContext, every other method depends on that call coming first.
 */
package com.zalnovan.bid.utils.push.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zalnovan.bid.utils.push.RunnableAsyncTask;
import com.zalnovan.bid.utils.push.cache.QplCache;
import com.zalnovan.bid.utils.push.core.IPushClient;

public class UmengPush implements IPushClient {

    static String TAG = "Umeng";
    PushAgent mPushAgent;
    Context context;
    /**
     * Holds the token from the latest successful registration; it is null before that.
     */
    String deviceToken;
    private Application app;
    /**
     * Kept as a single field so unRegister removes the same object that register added.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs once for each activity the application creates while the callbacks are
            // registered.
            mPushAgent.onAppStart();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    @Override
    public void initContext(Context context) {
        // Only an Application can register activity lifecycle callbacks, so any other context is
        // rejected outright rather than converted.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("must init in Application");
        }
        app = (Application) context;
        // Keeps the application context for QplCache writes from the registration callback.
        this.context = context.getApplicationContext();
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
        mPushAgent.setMessageHandler(new UmMessageHandler());
        mPushAgent.setDisplayNotificationNumber(0);
    }

    @Override
    public void register() {
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        RunnableAsyncTask.start(() -> mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "注册成功 deviceToken: " + deviceToken);
                UmengPush.this.deviceToken = deviceToken;
                // Push is switched on again after every successful registration; passing null
                // means the result is not reported.
                mPushAgent.enable(null);
                // An empty token is not cached, so the platform label changes only together with a
                // usable token.
                if (!TextUtils.isEmpty(deviceToken)) {
                    QplCache.putToken(context, deviceToken);
                    QplCache.putPlatform(context, "umeng");
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "注册失败 s: " + s + ", s1: " + s1);
            }
        }));
    }

    @Override
    public void unRegister() {
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        // Both disable callbacks are empty, so a failure to disable push is not reported.
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    @Override
    public void bindAlias(String phone) {
        // The phone number becomes an alias of type "qpl"; unBindAlias must use the same type to
        // remove it, and the results of both calls are ignored.
        mPushAgent.addAlias(phone, "qpl", (isSuccess, message) -> {});
    }

    @Override
    public void unBindAlias(String phone) {
        mPushAgent.deleteAlias(phone, "qpl", (isSuccess, message) -> {
        });
    }
}
