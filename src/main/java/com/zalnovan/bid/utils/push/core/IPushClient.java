package com.zalnovan.bid.utils.push.core;

import android.content.Context;

/**
 * One push channel (Umeng, OPPO, ...). initContext must run before the other methods.
 */
public interface IPushClient {

    void initContext(Context context);

    /**
     * No arguments here; these rely on the context given to initContext.
     */
    void register();

    void unRegister();

    void bindAlias(String alias);

    void unBindAlias(String alias);
}
