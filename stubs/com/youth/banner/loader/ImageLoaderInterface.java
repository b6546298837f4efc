/*
 * Stand-in for the Banner 1.4 carousel (com.youth.banner, not served by Maven Central): creates the
 * view of one banner page and loads an image into it. Here Banner.start() calls both for each
 * image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
