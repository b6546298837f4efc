/*
 * A two-tab switch bar: clicking a label calls togglePosition with 0 or 1. When the position
 * changes, the listener is told, any attached ViewPager moves there with a smooth scroll, and both
 * labels are restyled. The bar only drives the pager and never watches it, so swiping the pager
 * leaves the bar unchanged unless the caller also calls togglePosition. Setters return this for
 * chaining.
 */
package com.nordetor.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordetor.chat.R;

public class ToggleActionBar extends FrameLayout {
    private TextView tv_left, tv_right;
    /**
     * Starts at 0, and labels are restyled only on a change, so their look before the first toggle
     * comes from the layout.
     */
    private int mPosition = 0;
    private ViewPager mPager;
    private ToggleListener mListener;

    public ToggleActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ToggleActionBar(@NonNull Context context) {
        this(context,null);
    }

    public ToggleActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        // Inflating with no parent drops the layout root's own layout_ attributes. addView then
        // gives it this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_toggle_actionbar, null);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePosition(0);
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePosition(1);
            }
        });
        addView(view);
    }

    /**
     * Calling with the current position does nothing and fires no callback. Example: going from 0
     * to 1 sets mPosition to 1, reports 1, moves the pager to page 1 and gives the right label the
     * white background. The value is not range checked; any value other than 0 or 1 leaves both
     * labels unselected.
     */
    public void togglePosition(int which) {
        if (which != mPosition) {
            mPosition = which;
            if (mListener != null) {
                // The listener runs before the pager moves and before the restyle.
                mListener.onToggled(mPosition);
            }
            if (mPager != null) {
                mPager.setCurrentItem(mPosition, true);
            }
            updateView();
        }
    }

    private void updateView() {
        // The selected side gets a white background with color_5e6ae9 text; the other side gets a
        // transparent background with white text.
        tv_left.setBackgroundDrawable(getResources().getDrawable(mPosition == 0 ? R.drawable.shape_corner_left_white : R.drawable.shape_corner_left_trans));
        tv_left.setTextColor(getResources().getColor(mPosition == 0 ? R.color.color_5e6ae9 : android.R.color.white));

        tv_right.setBackgroundDrawable(getResources().getDrawable(mPosition == 1 ? R.drawable.shape_corner_right_white : R.drawable.shape_corner_right_trans));
        tv_right.setTextColor(getResources().getColor(mPosition == 1 ? R.color.color_5e6ae9 : android.R.color.white));
    }

    public ToggleActionBar setLeftText(@StringRes int id) {
        tv_left.setText(id);
        return this;
    }

    public ToggleActionBar setLeftText(String text) {
        tv_left.setText(text);
        return this;
    }

    public ToggleActionBar setRightText(@StringRes int id) {
        tv_right.setText(id);
        return this;
    }

    public ToggleActionBar setRightText(String text) {
        tv_right.setText(text);
        return this;
    }

    public ToggleActionBar setViewPager(ViewPager pager) {
        mPager = pager;
        return this;
    }

    public ToggleActionBar setToggleListener(ToggleListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives the new position, 0 or 1 when it comes from a click.
     */
    public interface ToggleListener {
        void onToggled(int position);
    }
}
