/*
 * Reports an ObservableScrollView scroll change with its new and old offsets.
 */
package com.zalnovan.bid.interfaces;

import com.zalnovan.bid.widget.ObservableScrollView;

public interface ScrollChangeListener {
    void onScrollChange(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
