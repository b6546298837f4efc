/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served by Maven Central): a
 * zoomable ImageView. Here it is a plain ImageView without zooming or panning; it only reports
 * single taps to its OnPhotoTapListener, with the position as a fraction of its width and height.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                float x = getWidth() == 0 ? 0f : e.getX() / getWidth();
                float y = getHeight() == 0 ? 0f : e.getY() / getHeight();
                photoTapListener.onPhotoTap(PhotoView.this, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Takes the whole gesture while a tap listener is set, so the tap can be recognised.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        return photoTapListener != null || handled || super.onTouchEvent(event);
    }
}
