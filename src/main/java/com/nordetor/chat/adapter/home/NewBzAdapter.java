/*
 * Shows recommended members plus one trailing more item. setData swaps the list and redraws it,
 * getItemCount adds the trailing slot, getItemViewType tags that slot TYPE_MORE, and only member
 * rows are bound. Each row's avatar source is chosen from avatar_url_flag.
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

public class NewBzAdapter extends RecyclerView.Adapter<VH> {

    /**
     * Type of the trailing item; member rows use 0.
     */
    private static final int TYPE_MORE = 6;
    List<HomeRecommendResult.DataBean.RecommendListBean> mList;

    public void setData(List<HomeRecommendResult.DataBean.RecommendListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 members the count is 6, so position 5 is the more item.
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
        // The trailing item has no list entry, and skipping non-member holders keeps mList.get
        // within range.
        if (holder instanceof ViewHolder) {
            holder.bindData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing at all rather than a lone more item.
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

            // Flags "1" and "0" load avatar_url, and "3" loads the avatar_audit_cirlce drawable.
            // Any other value, null included since equals is called on the literals, passes a null
            // URL with header_default.
            if ("1".equals(info.avatar_url_flag) || "0".equals(info.avatar_url_flag)) {
                ImageLoader.loadImage(itemView.getContext(), iv_iamge,info.avatar_url, info.header_default);
            } else {
                if ("3".equals(info.avatar_url_flag)) {
                    ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, itemView.getContext(), iv_iamge);
                } else {
                    ImageLoader.loadImage(itemView.getContext(), iv_iamge, null, info.header_default);
                }
            }

            // Set on every bind so that a recycled row opens the member it now shows.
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
