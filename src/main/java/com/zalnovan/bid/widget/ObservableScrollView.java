package com.zalnovan.bid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that ScrollChangeListener names; no screen sets a listener on it, so it adds
 * nothing to ScrollView.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only the inflation constructor is declared, so this view can be built from layout XML but
     * not with new ObservableScrollView(context).
     */
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
