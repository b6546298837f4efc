/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): an image
 * attached to a share, here made from a drawable resource. It only keeps the resource id; nothing
 * is sent anywhere.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
