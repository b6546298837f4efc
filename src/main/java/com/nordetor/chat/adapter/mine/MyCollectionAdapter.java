/*
 * Serves a load-more list whose row count is fixed at ten, with each row inflated from the shared
 * avatar row layout into a static holder. The holder binds its views on construction and answers a
 * tap on its arrow icon with a short toast, shown through the context it was given. Binding a
 * position leaves the inflated row as it is.
 */
package com.nordetor.chat.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineBindResult;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyCollectionAdapter extends BaseLoadMoreAdapter{

    private final Context ctx;
    /**
     * Kept from construction and final, so this adapter cannot swap it for another result.
     */
    private final MineBindResult collecions;

    public MyCollectionAdapter(Context ctx,MineBindResult collecions){
        this.ctx = ctx;
        this.collecions = collecions;
    }

    @Override
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        // The row count is a constant, so the list shows ten rows whatever collecions holds.
        return 10;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_avatar_2_img_normal,parent,false);
        return new CollectionHolder(view,ctx);
    }

    @Override
    protected void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A static class holds no adapter reference, so it keeps its own context for the toast.
     */
    static class CollectionHolder extends RecyclerView.ViewHolder{

        private Context ctx;

        @Bind(R.id.rv_bl_avatar)
        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_avatar_title)
        TextView tvAvatarTitle;
        @Bind(R.id.tv_avatar_content_1)
        TextView tvAvatarContent1;
        @Bind(R.id.iv_next)
        ImageView ivNext;


        CollectionHolder(View itemView,Context ctx) {
            super(itemView);
            this.ctx = ctx;
            // The holder's fields stay null until this bind runs.
            ButterKnife.bind(this,itemView);
        }

        public void setData(MineBindResult.Data data){

        }

        @OnClick({R.id.iv_next})
        public void onViewClicked(View view) {
            // Only the arrow id is routed to this handler, so the switch has a single case.
            switch (view.getId()) {
                case R.id.iv_next:
                    Toast.makeText(ctx,"详情页面",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
