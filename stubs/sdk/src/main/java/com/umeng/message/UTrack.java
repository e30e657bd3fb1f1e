// Stand-in for the Umeng push SDK (not served by the registry): holds the alias callback type.
package com.umeng.message;

public class UTrack {

    /**
     * The result of PushAgent.addAlias and deleteAlias.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
