// Stand-in for the Tencent X5 (TBS) WebView (not served by the registry): the system WebView
// under the X5 class name.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * This subclasses the system WebView; the X5 class is a FrameLayout.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
