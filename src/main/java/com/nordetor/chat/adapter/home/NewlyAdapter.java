/*
 * Lists recommended members and appends one item with the more layout after the last member.
 * setData replaces the list and redraws all rows. The extra slot from getItemCount is tagged
 * TYPE_MORE by getItemViewType and gets the more holder, and binding skips it. Avatars are picked
 * by avatar_url_flag.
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

public class NewlyAdapter extends RecyclerView.Adapter<VH> {

    /**
     * Type reported for the final position only; member rows are type 0.
     */
    private static final int TYPE_MORE = 6;
    List<HomeRecommendResult.DataBean.RecommendListBean> mList;

    public void setData(List<HomeRecommendResult.DataBean.RecommendListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For 2 members the count is 3, so position 2 is tagged as the more item and positions 0
        // and 1 as members.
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
        // Only member holders are bound; the more position has no matching list entry.
        if (holder instanceof ViewHolder) {
            holder.bindData(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // No members means no items, not even the more item; otherwise there is one extra for it.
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

            // Flags "1" and "0" use avatar_url, and "3" shows the avatar_audit_cirlce drawable.
            // Anything else, including a null flag, which is safe here because the literal is the
            // receiver, passes a null URL with header_default.
            if ("1".equals(info.avatar_url_flag) || "0".equals(info.avatar_url_flag)) {
                ImageLoader.loadImage(itemView.getContext(), iv_iamge,info.avatar_url, info.header_default);
            } else {
                if ("3".equals(info.avatar_url_flag)) {
                    ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, itemView.getContext(), iv_iamge);
                } else {
                    ImageLoader.loadImage(itemView.getContext(), iv_iamge, null, info.header_default);
                }
            }

            // Rebound each time so the tap uses the id of the member bound last to this row.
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
