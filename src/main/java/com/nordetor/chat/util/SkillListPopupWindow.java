/*
 * Shows a full-width popup listing the skill names from a SkillBean in a RecyclerView. The
 * constructor inflates the layout, configures the window, and attaches the adapter. setData swaps
 * the data, and show displays the popup. Each row keeps its DataBean as the view tag, and a tap
 * passes that item to the OnSelectListener and then dismisses the popup.
 */
package com.nordetor.chat.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.bean.SkillBean;

public class SkillListPopupWindow {
    /**
     * Holds the inflated popup root. $ searches inside it, so it must be assigned before any $
     * call in the constructor.
     */
    private View view;
    private final PopupAdapter adapter;
    private PopupWindow popupWindow;
    private SkillBean mSkillBean;
    private OnSelectListener mOnSelectListener;

    public void setData(SkillBean skillBean) {
        adapter.setData(skillBean);
    }

    public SkillListPopupWindow(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        // The popup is as wide as the parent and as tall as its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setOutsideTouchable(true); // 设置popupwindow外部可点击
        popupWindow.setContentView(view); // 设置弹出窗体的布局界面
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The layout must contain rv_popup as a RecyclerView, otherwise the unchecked cast in $
        // fails here.
        RecyclerView rv_popup = $(R.id.rv_popup);
        rv_popup.setLayoutManager(new LinearLayoutManager(context));
        // mSkillBean is still null at this point, so the list shows zero rows until setData
        // supplies a bean.
        adapter = new PopupAdapter(context, mSkillBean);
        rv_popup.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * The anchor view only provides a window token. gravity, x and y place the popup on screen,
     * and the refresh after showing rebinds rows to the current data.
     */
    public void show(View view, int gravity, int x, int y) {
        popupWindow.showAtLocation(view, gravity, x, y);
        adapter.notifyDataSetChanged();
    }

    /**
     * Declared as a non-static inner class so its ViewHolder can reach the outer listener and
     * popupWindow.
     */
    class PopupAdapter extends RecyclerView.Adapter {
        private Context context;
        private SkillBean mSkillBean;

        public PopupAdapter(Context context, SkillBean data) {
            this.context = context;
            this.mSkillBean = data;
        }

        /**
         * Replacing the bean rebinds every row, and a null bean simply makes the list empty.
         */
        public void setData(SkillBean data) {
            this.mSkillBean = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_simple_text, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // position is always below getItemCount, which is non-zero only when the bean and its
            // data list both exist.
            SkillBean.DataBean item = mSkillBean.data.get(position);
            viewHolder.tv.setText(item.skill);
            // The tag carries the bound item, so the click handler can read the current row
            // without tracking adapter positions.
            viewHolder.tv.setTag(item);
        }

        @Override
        public int getItemCount() {
            // A null bean or a null data list both give zero rows instead of throwing.
            if (mSkillBean == null || mSkillBean.data == null) {
                return 0;
            }
            return mSkillBean.data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv)
            TextView tv;

            ViewHolder(View view) {
                super(view);
                // ButterKnife.bind fills tv through the generated binder, and it must run before
                // the click listener is attached to tv.
                ButterKnife.bind(this, view);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is optional, and the popup is dismissed whether or not one
                        // is set.
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelect((SkillBean.DataBean) tv.getTag());
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        }
    }

    public interface OnSelectListener {
        public void onSelect(SkillBean.DataBean data);
    }

    /**
     * Uses an unchecked generic cast, so a mismatched view type shows up as a ClassCastException
     * at the assignment in the caller.
     */
    protected <T extends View> T $(@IdRes int id) {
        return (T) view.findViewById(id);
    }
}
