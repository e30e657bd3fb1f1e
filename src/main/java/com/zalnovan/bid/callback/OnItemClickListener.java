/*
 * Callback that hands a clicked item of type T to its listener.
 */
package com.zalnovan.bid.callback;

public interface OnItemClickListener<T> {
    void clicked(T t);
}
