/*
 * Fills the horizontal member list inside one home section, followed by one trailing more item
 * that opens the full list for that section. setData keeps the whole section object for the more
 * item and its member list for the rows. getItemCount always adds the trailing slot and
 * getItemViewType marks it as type 1. onBindViewHolder binds every position, the trailing one
 * included, because the more holder sets its click listener in bindData.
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
import com.nordetor.chat.activity.home.GirlListActivity;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.bean.HomeListNewResult;
import com.nordetor.chat.util.ImageLoader;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<VH> {

    List<HomeListNewResult.DataBean.ListBeanX.ListBean> mList;
    /**
     * Section the list came from; the more item reads its title, type and flag at click time.
     */
    HomeListNewResult.DataBean.ListBeanX listBeanX;

    /**
     * list must not be null, and the size of its getList result decides the row count.
     */
    public void setData(HomeListNewResult.DataBean.ListBeanX list) {
        this.listBeanX = list;
        mList = list.getList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the trailing "more" row at position mList.size(), type 0 a member row.
        return position == mList.size() ? 1 : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_recommend_more, parent, false)) :
                new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_recommend_info, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // With an empty list the count is 1 and position 0 equals size 0, so the only row is the
        // more item, bound with null, which it ignores.
        if (mList.size() != 0) {
            if (position < mList.size())
                holder.bindData(mList.get(position));
            else {
                // Trailing position: the more holder needs bindData to attach its listener but
                // ignores the argument, so the first member is passed only to have one.
                holder.bindData(mList.get(0));
            }
        } else {
            holder.bindData(null);
        }
    }

    @Override
    public int getItemCount() {
        // one extra trailing item for the "more" entry
        return mList == null ? 0 : mList.size() + 1;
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

            final HomeListNewResult.DataBean.ListBeanX.ListBean info = (HomeListNewResult.DataBean.ListBeanX.ListBean) data;
            tv_name.setText(info.getNick_name());
            tv_introduce.setText(info.getSelf_desc());
            // The default picture replaces any avatar left over from a previously bound member
            // before the new load starts.
            iv_iamge.setImageResource(R.mipmap.iv_recommend_default);
            // Flags "2" and "3" pass header_default as both the URL and the fallback; other flags
            // use avatar_url.
            ImageLoader.loadImage(itemView.getContext(), iv_iamge, "2".equals(info.getAvatar_url_flag()) || "3".equals(info.getAvatar_url_flag()) ? info.getHeader_default() : info.getAvatar_url(), info.getHeader_default());
            iv_iamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowMemberInfoActivity.start(view.getContext(), info.getId());
                }
            });
        }
    }

    private class MoreViewHolder extends VH {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data) {
            // Attached on bind rather than in the constructor, and it reads listBeanX as that
            // field stands when clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GirlListActivity.start(itemView.getContext(),
                            listBeanX.getTitle(),
                            listBeanX.getType(),
                            listBeanX.getFlag());
                }
            });
        }
    }
}
