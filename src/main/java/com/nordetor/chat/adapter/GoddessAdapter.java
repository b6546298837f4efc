/*
 * Shows a list of users from a GirlResult in a RecyclerView, all with one row layout, through the
 * Impl hooks of BaseLoadMoreAdapter. setData swaps the whole result and redraws every row. addDate
 * appends another page to the list already held and announces only the inserted range. Each row
 * sets the name, price and self-description text and loads the avatar with Picasso, showing a
 * default image while loading and on error.
 */
package com.nordetor.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.widget.SquareImageView;
import com.squareup.picasso.Picasso;

public class GoddessAdapter extends BaseLoadMoreAdapter {

    private Context context;
    private GirlResult mGirlResult;

    public GoddessAdapter(Context context, GirlResult result) {
        this.context = context;
        mGirlResult = result;
    }

    public void setData(GirlResult result) {
        mGirlResult = result;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held in mGirlResult, so an earlier result with non-null data must be
     * present. Example: with 20 rows held and 10 added, items 20 to 29 are announced as inserted.
     */
    public void addDate(GirlResult result) {
        int index = mGirlResult.data.size();
        mGirlResult.data.addAll(result.data);
        notifyItemRangeInserted(index, result.data.size());
    }

    @Override
    protected int getItemViewTypeImpl(int position) {
        // Every row is the same kind, so a single view type of 0 is used.
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        // A null result, or one without data, counts as zero rows.
        if (mGirlResult == null || mGirlResult.data == null) return 0;
        return mGirlResult.data.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_girl, parent, false));
    }

    @Override
    protected void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The position is used directly as the index into data, matching the count from
        // getItemCountImpl.
        UserData girlInfo = mGirlResult.data.get(position);
        viewHolder.tvName.setText(girlInfo.nick_name);
        viewHolder.tvPrice.setText(girlInfo.voice_unit_price);
        viewHolder.tvIntroduce.setText(girlInfo.self_desc);
        // avatar_url must be non-empty: its first character is dropped and the rest is appended to
        // the host before loading.
        Picasso.with(context).load("http://www.app-host.example" + girlInfo.avatar_url.substring(1))
                .error(R.mipmap.iv_recommend_default).placeholder(R.mipmap.iv_recommend_default).into(viewHolder.ivGirl);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_girl)
        SquareImageView ivGirl;
        @Bind(R.id.iv_state)
        ImageView ivState;
        @Bind(R.id.tv_length)
        TextView tvLength;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_skill)
        TextView tvSkill;
        @Bind(R.id.tv_introduce)
        TextView tvIntroduce;
        @Bind(R.id.layout_chat)
        FrameLayout layoutChat;
        @Bind(R.id.layout_video)
        FrameLayout layoutVideo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
