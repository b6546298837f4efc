/*
 * A RecyclerView that stops claiming a touch gesture while it has moved further up and down than
 * sideways, and slows sideways flings to an eighth of their speed.
 */
package com.nordetor.chat.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BetterRecyclerView extends RecyclerView {

    /**
     * downX and downY hold the last point seen, so each move adds only the distance since the
     * previous event; dX and dY are the totals since the last down.
     */
    float downX;
    float downY;
    float dX;
    float dY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dX = dY = 0;
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                dX += Math.abs(moveX - downX);
                dY += Math.abs(moveY - downY);
                downX = moveX;
                downY = moveY;
                // Example: moves of (3,5) then (4,1) give dX 7 and dY 6, so the second move falls
                // through to the RecyclerView's own check.
                if (dX < dY) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Integer division, so 4000 becomes 500 and any speed under 8 becomes 0.
        return super.fling(velocityX / 8, velocityY);
    }
}
