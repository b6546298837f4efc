/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served by Maven Central): told
 * where a PhotoView was tapped. Here x and y are fractions (0..1) of the view's width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
