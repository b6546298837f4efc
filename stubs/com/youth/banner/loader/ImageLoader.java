/*
 * Stand-in for the Banner 1.4 carousel (com.youth.banner, not served by Maven Central): the usual
 * page loader, whose pages are plain ImageViews; the app supplies displayImage. Here
 * createImageView just makes a new ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
