/*
 * Shows notices as rows that together form one rounded card, and reports a tapped row's notice
 * through a ViewHolderObjOnClient. One MineNoticeResult is the single source for both the row
 * count and binding: setData swaps it and redraws everything, while addDate appends a page in
 * place. Each bind fills the text and then picks the background from the row's position. The inner
 * ViewHolder reads the adapter's callback at tap time, so setViewHolderOnClient works before or
 * after rows exist.
 */
package com.nordetor.chat.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.adapter.i.ViewHolderObjOnClient;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineNoticeResult;
import com.nordetor.chat.util.StringUtils2;

public class MessageAdapter extends BaseLoadMoreAdapter<VH> {
    /**
     * Current data, which may be null; getItemCountImpl treats a null result or list as empty, and
     * addDate grows its list in place.
     */
    public MineNoticeResult result;
    private Context ctx;
    private ViewHolderObjOnClient callback;
    public MessageAdapter(MineNoticeResult result, Context ctx) {
        this.result = result;
        this.ctx = ctx;
    }
    /**
     * Replaces the list by reference and redraws every row; a null result shows an empty list.
     */
    public void setData(MineNoticeResult result) {
        this.result = result;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the current list, and redraws the old last row so it loses its bottom
     * corners. A null current result, page or data list throws before addAll changes anything, and
     * the exception is printed and swallowed.
     */
    public void addDate(MineNoticeResult result) {
        try {
            int count = this.result.data.size();
            this.result.data.addAll(result.data);
            notifyItemRangeInserted(count, result.data.size());
            // count is read before addAll so it marks the first new row; for example, with 5 rows
            // and a page of 3, rows 5 to 7 are inserted and row 4 is rebound, and setItemBg now
            // paints it plain white.
            notifyItemChanged(count - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected int getItemViewTypeImpl(int position) {
        // There is a single row type, so every holder is a ViewHolder and the cast in
        // onBindViewHolderImpl holds.
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        return result==null||result.data==null?0:result.data.size();
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_message_msg_call_his, parent, false);
        return new ViewHolder(view, ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        holder.bindData(result.data.get(position));
        // The background is set on every bind, because a recycled holder may still carry the
        // background chosen for another position.
        setItemBg((ViewHolder) holder,position);
    }
    @NonNull
    private MineNoticeResult.Data createTestData() {
        MineNoticeResult.Data notice = new MineNoticeResult.Data();
        notice.add_time = "2017-05-08 00:00:00";
        notice.id="48";
        notice.is_read="0";
        notice.message="充值成功！充值金额：58元充值成功！充值金额：58元充值成功！充值金额：58元";
        return notice;
    }
    // Rounds the top corners of the first row and the bottom corners of the last row
    private void setItemBg(ViewHolder holder, int position) {
        // With 4 rows, position 0 gets top corners, 3 gets bottom corners, and 1 and 2 get plain
        // white; a lone row gets all four corners.
        if(getItemCountImpl()==1){
            holder.flContainer.setBackgroundResource(R.drawable.shape_common_corner);
        }else if(getItemCountImpl()==2){
            if(position==0){
                holder.flContainer.setBackgroundResource(R.drawable.shape_common_corner_top);
            }else{
                holder.flContainer.setBackgroundResource(R.drawable.shape_common_corner_bot);
            }
        }else if(getItemCountImpl()>2){
            if(position==0){
                holder.flContainer.setBackgroundResource(R.drawable.shape_common_corner_top);
            }else if(position==getItemCountImpl()-1){
                holder.flContainer.setBackgroundResource(R.drawable.shape_common_corner_bot);
            }else{
                holder.flContainer.setBackgroundColor(Color.WHITE);
            }
        }
    }
    /**
     * This is a non-static inner class, so a tap reads whatever callback the adapter holds at that
     * moment.
     */
    class ViewHolder extends VH {

        @Bind(R.id.tv_info)
        TextView tvInfo;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.fl_container)
        FrameLayout flContainer;
        /**
         * This is the notice bound last and is what a tap reports; it stays null until the first
         * bindData.
         */
        public MineNoticeResult.Data data;
        private Context ctx;
        ViewHolder(View view, Context ctx) {
            super(view);
            ButterKnife.bind(ViewHolder.this, view);
            this.ctx = ctx;

        }

        @Override
        public void bindData(Object o) {
            // The cast throws on anything but a MineNoticeResult.Data; onBindViewHolderImpl always
            // passes an element of result.data.
            MineNoticeResult.Data data = (MineNoticeResult.Data) o;
            tvInfo.setText(data.title);
            tvTime.setText(StringUtils2.formatSomeAgo(data.add_time));
            this.data=data;
        }
        @OnClick({R.id.fl_container})
        public void onViewClicked(View view) {
            // Taps made while no callback is set are dropped.
            if(callback!=null){
                callback.OnClient(data);
            }
        }
    }
    public void setViewHolderOnClient(ViewHolderObjOnClient viewHolderOnClient) {
        this.callback=viewHolderOnClient;
    }
}
