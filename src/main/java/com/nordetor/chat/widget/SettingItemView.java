/*
 * A settings row with a label and a switch image. Its on/off state is held in isOpen and mirrored
 * onto the image's selected state. Clicking does not flip the state: setClick only hands over the
 * listener, so the caller must call setOpen.
 */
package com.nordetor.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetor.chat.R;

public class SettingItemView extends RelativeLayout {
    private TextView item;
    private ImageView sw;
    private boolean isOpen;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first, since initAttr sets the views it finds.
        init();
        initAttr(attrs);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Keeps the flag and the image's selected state in step; setting the field alone would leave
     * the image showing the old state.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        sw.setSelected(open);
    }

    public TextView getItem() {
        return item;
    }

    public void setItem(String itemName) {
        item.setText(itemName);
    }

    public ImageView getSw() {
        return sw;
    }

    public void setClick(OnClickListener click) {
        sw.setOnClickListener(click);
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        String itemName = typedArray.getString(0);
        item.setText(itemName);
        // Without the attribute, the row starts off.
        isOpen = typedArray.getBoolean(1, false);
        sw.setSelected(isOpen);
        typedArray.recycle();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.view_setting_item, this);
        item = root.findViewById(R.id.tv_item);
        sw = root.findViewById(R.id.iv_sw);
    }
}
