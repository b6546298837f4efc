/*
 * Wraps a PopupWindow around the popup_select layout and acts as the click listener for its three
 * rows. show places the sheet and dims the host activity's window, and the dismiss listener
 * restores full opacity, so every way of closing undims it. A row click closes the popup first,
 * then forwards gallery or camera to the listener; cancel only closes.
 */
package com.nordetor.chat.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nordetor.chat.R;

/**
 * Bottom sheet for choosing a picture source: 相册, 拍照 or 取消. While it is open the activity
 * window is dimmed; any choice closes it.
 */
public class SelectPopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private OnItemClickListener mOnItemClickListener;

    public SelectPopupWindow(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_select, null);
        view.findViewById(R.id.tv_select_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_select_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(this);
        // Full width and content height, so the sheet spans the screen edge to edge.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable with outside touches enabled: back or a touch outside closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring opacity here rather than in onClick also covers closing by back or by
                // a touch outside.
                setWindowAlpha(1f);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void show(View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
        // 0.6 dims the activity behind the sheet until onDismiss sets it back to 1.
        setWindowAlpha(0.6f);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first runs onDismiss, so the window is undimmed before the listener acts; the
        // cancel row matches neither branch and forwards nothing.
        popupWindow.dismiss();
        if (mOnItemClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_select_gallery) {
            mOnItemClickListener.onGallery();
        } else if (id == R.id.tv_select_camera) {
            mOnItemClickListener.onCamera();
        }
    }

    private void setWindowAlpha(float alpha) {
        // The attributes are read, changed and set back, because editing the returned params alone
        // does not update the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public interface OnItemClickListener {
        void onGallery();

        void onCamera();
    }
}
