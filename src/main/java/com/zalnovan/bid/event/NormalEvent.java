/*
 * Carries a message string with at most one extra payload, chosen by which constructor is called:
 * an int, a Uri or a second string.
 */
package com.zalnovan.bid.event;

import android.net.Uri;

public class NormalEvent {
    private String msg;

    String msgType;

    String msgWhat;

    /**
     * Stays 0 unless built with the int constructor; uri likewise stays null.
     */
    private int integerValue;

    private Uri uri;

    public NormalEvent(String msg) {
        this.msg = msg;
    }

    public NormalEvent(String msg, int integerValue) {
        this.msg = msg;
        this.integerValue = integerValue;
    }

    public NormalEvent(String msg, Uri uri) {
        this.msg = msg;
        this.uri = uri;
    }

    /**
     * The second string fills msgWhat, not msgType.
     */
    public NormalEvent(String msg, String msgWhat) {
        this.msg = msg;
        this.msgWhat = msgWhat;
    }

    public String getMsg() {
        return msg;
    }

    public int getIntegerValue() {
        return integerValue;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgWhat() {
        return msgWhat;
    }
}
