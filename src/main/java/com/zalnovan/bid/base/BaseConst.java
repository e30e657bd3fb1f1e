package com.zalnovan.bid.base;

/**
 * App-wide constants.
 */
public class BaseConst {

    /**
     * A static nested class, reached as BaseConst.Constants without any instance.
     */
    public static class Constants {
        /**
         * Message types shown as system messages. This app defines none, so the list is empty and
         * Utils.isShowSysMsgType is false for every type.
         */
        public static int[] SysmessageType = {};
    }
}
