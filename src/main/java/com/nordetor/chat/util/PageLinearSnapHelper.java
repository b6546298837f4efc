/*
 * Makes a horizontal RecyclerView move one item per fling. findTargetSnapPosition takes the item
 * that LinearSnapHelper would snap to, steps one position in the fling direction, and clamps the
 * result to the adapter range.
 */
package com.nordetor.chat.util;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PageLinearSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View centerView = findSnapView(layoutManager);
        if (centerView == null) {
            return RecyclerView.NO_POSITION;
        }

        int position = layoutManager.getPosition(centerView);
        int targetPosition = -1;
        if (layoutManager.canScrollHorizontally()) {
            // A negative velocityX moves back one item, and zero or positive moves forward one.
            // For example, centre item 4 gives 3 or 5.
            if (velocityX < 0) {
                targetPosition = position - 1;
            } else {
                targetPosition = position + 1;
            }
        }

        final int firstItem = 0;
        final int lastItem = layoutManager.getItemCount() - 1;
        // The clamp keeps the result within 0..itemCount-1, so a fling at either end stays on the
        // first or last item.
        targetPosition = min(lastItem, max(targetPosition, firstItem));
        return targetPosition;
    }

    int max(int a, int b){
        return a < b ? b : a;
    }

    int min(int a, int b) {
        return a > b ? b : a;
    }
}
