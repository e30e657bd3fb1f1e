// Stand-in for the Umeng share SDK (not served by the registry): the image attached to a share,
// from a resource, a url or a bitmap. ShareAction sends nothing, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
