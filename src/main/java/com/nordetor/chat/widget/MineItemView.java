/*
 * A settings row that inflates view_mine_item into itself and fills a left label and an optional
 * right label from XML attributes. After that, callers change the texts through the setters and
 * attach a click listener that goes only on the row's image. The constructor must run init before
 * initAttr, because initAttr writes into the views that init finds.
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

public class MineItemView extends RelativeLayout{
    private Context context;
    private TextView tvrightview;
    private ImageView ivbt;
    private TextView tvleftview;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs);
    }

    public TextView getTvleftview() {
        return tvleftview;
    }

    /**
     * This only swaps the field. Later setLeftString calls write to the given view, while the
     * inflated one stays in the layout.
     */
    public void setTvleftview(TextView tvleftview) {
        this.tvleftview = tvleftview;
    }

    public ImageView getIvbt() {
        return ivbt;
    }

    public void setIvbt(ImageView ivbt) {
        this.ivbt = ivbt;
    }

    public TextView getTvrightview() {
        return tvrightview;
    }

    public void setRightString(String rightStr) {
        tvrightview.setText(rightStr);
    }


    public void setLeftString(String leftStr){
        tvleftview.setText(leftStr);
    }


    /**
     * 获取自定义属性
     *
     * @param attrs
     */

    private void initAttr(AttributeSet attrs) {
        // The attributes are read by their position in the styleable array. With null attrs, from
        // the one-argument constructor, both strings come back null and showRight is false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MineItemView);
        String leftStr = typedArray.getString(0);
        String rightStr = typedArray.getString(1);
        boolean showRight = typedArray.getBoolean(2,false);
        tvleftview.setText(leftStr);
        // The right label stays GONE unless the attribute is set to true.
        tvrightview.setVisibility(showRight ? VISIBLE : GONE);
        tvrightview.setText(rightStr);
        typedArray.recycle();
    }

    private void init() {

        // Because the inflated views attach to this view, the lookups below search its own
        // children.
        View root = View.inflate(getContext(), R.layout.view_mine_item, this);
        tvrightview = root.findViewById(R.id.tv_right_view);
        ivbt = root.findViewById(R.id.iv_bt);
        tvleftview = root.findViewById(R.id.tv_left_view);
    }
    public void setClick(OnClickListener click){
        ivbt.setOnClickListener(click);
    }
}
