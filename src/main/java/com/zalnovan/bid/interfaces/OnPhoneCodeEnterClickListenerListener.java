/*
 * Single callback, invoked on an enter click, that takes no arguments.
 */
package com.zalnovan.bid.interfaces;

public interface OnPhoneCodeEnterClickListenerListener {
    void onEnterClick();
}
