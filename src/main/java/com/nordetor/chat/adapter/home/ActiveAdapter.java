/*
 * Shows a list of recommended members followed by one extra trailing item that uses the "more"
 * layout. setData swaps in a new list and redraws everything. getItemCount adds the extra slot,
 * getItemViewType marks the last position as TYPE_MORE, and onCreateViewHolder picks the holder
 * class from that type. Only member rows receive data; the trailing row is never bound.
 */
package com.nordetor.chat.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.bean.HomeRecommendResult;
import com.nordetor.chat.util.ImageLoader;

import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<VH> {

    /**
     * View type of the trailing item; every other position reports type 0.
     */
    private static final int TYPE_MORE = 6;
    List<HomeRecommendResult.DataBean.RecommendListBean> mList;

    public void setData(List<HomeRecommendResult.DataBean.RecommendListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members getItemCount is 4, so position 3 is the last and becomes the more item,
        // while positions 0 to 2 stay type 0.
        if (position == getItemCount() - 1) {
            //最后一个更多
            return TYPE_MORE;
        }
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_MORE ? new MoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_recommend_more, parent, false)) : new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_recommend_info, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The instanceof check keeps the trailing position, which has no list entry, away from
        // mList.get; with 3 members, position 3 would be out of range.
        if (holder instanceof ViewHolder) {
            holder.bindData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero items, so no lone more item appears; otherwise one slot
        // is added for it.
        return mList == null || mList.size() == 0 ? 0 : mList.size() + 1;
    }


    private class ViewHolder extends VH {

        ImageView iv_iamge = $(R.id.iv_iamge);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_introduce = $(R.id.tv_introduce);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data) {
            final HomeRecommendResult.DataBean.RecommendListBean info = (HomeRecommendResult.DataBean.RecommendListBean) data;
            tv_name.setText(info.nick_name);
            tv_introduce.setText(info.self_desc);
            // Any flag other than "2" loads avatar_url; flag "2" passes an empty URL, so only
            // header_default is handed to the loader.
            if (!info.avatar_url_flag.equals("2")) {
                ImageLoader.loadImage(itemView.getContext(), iv_iamge, info.avatar_url, info.header_default);
            } else {
                ImageLoader.loadImage(itemView.getContext(), iv_iamge, "", info.header_default);
            }
            // The listener is set again on each bind, so a recycled row opens the member it
            // currently shows, through the captured info.id.
            iv_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowMemberInfoActivity.start(view.getContext(), info.id);
                }
            });
        }
    }

    private class MoreViewHolder extends VH {

        public MoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public void bindData(Object data) {
        }
    }
}
