/*
 * Lists people from a MineBindResult in swipeable rows that show an avatar, a name line built from
 * nickname, age and city, and a date. setData replaces the data reference, and addDate appends a
 * page in place. Binding fills the row, then gives the swipe layout a rounded or plain background
 * by position. The delete button and the row body both report through
 * ViewHolderDataOnClient.OnClientDelete and differ only in its boolean.
 */
package com.nordetor.chat.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.adapter.i.ViewHolderDataOnClient;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineBindResult;
import com.nordetor.chat.util.AgeUtils;
import com.nordetor.chat.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class BlackListAdapter extends BaseLoadMoreAdapter<VH> {
    public MineBindResult mineBindResult;
    private Context ctx;
    private ViewHolderDataOnClient viewHolderOnClient;
    public BlackListAdapter(MineBindResult mineBindResult, Context ctx) {
        this.mineBindResult = mineBindResult;
        this.ctx = ctx;
    }
    public void setData(MineBindResult result) {
        this.mineBindResult = result;
        notifyDataSetChanged();
    }

    /**
     * Appends a page, and redraws the old last row so it loses its bottom corners. Unlike
     * MessageAdapter, a null current list or page throws to the caller here.
     */
    public void addDate(MineBindResult result) {
        int count = mineBindResult.data.size();
        mineBindResult.data.addAll(result.data);
        notifyItemRangeInserted(count, result.data.size());
        // count is taken before addAll; for example, with 10 rows and a page of 10, rows 10 to 19
        // are inserted and row 9 is rebound as a middle row.
        notifyItemChanged(count - 1);
    }
    @Override
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        return mineBindResult==null||mineBindResult.data==null?0:mineBindResult.data.size();
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_black_list, parent, false);
        return new ViewHolder(view,this,ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        // bindData runs first; the casts below hold because onCreateViewHolderImpl only builds
        // ViewHolder and there is a single row type.
        holder.bindData(mineBindResult.data.get(position));
        // Rounds the top corners of the first row and the bottom corners of the last row
        if(getItemCountImpl()==1){
            ((ViewHolder) holder) .sml.setBackgroundResource(R.drawable.shape_common_corner);
        }else if(getItemCountImpl()==2){
            if(position==0){
                ((ViewHolder) holder) .sml.setBackgroundResource(R.drawable.shape_common_corner_top);
            }else{
                ((ViewHolder) holder) .sml.setBackgroundResource(R.drawable.shape_common_corner_bot);
            }
        }else if(getItemCountImpl()>2){
            // With 3 rows, position 0 gets top corners, 2 gets bottom corners and 1 gets white;
            // every branch sets a background, so a recycled row never keeps its old one.
            if(position==0){
                ((ViewHolder) holder) .sml.setBackgroundResource(R.drawable.shape_common_corner_top);
            }else if(position==getItemCountImpl()-1){
                ((ViewHolder) holder) .sml.setBackgroundResource(R.drawable.shape_common_corner_bot);
            }else{
                ((ViewHolder) holder) .sml.setBackgroundColor(Color.WHITE);
            }
        }
    }
    public void setViewHolderOnClient(ViewHolderDataOnClient viewHolderOnClient) {
        this.viewHolderOnClient=viewHolderOnClient;
    }

    class ViewHolder extends VH {

        private BlackListAdapter adapter;
        private Context ctx;

        @Bind(R.id.rv_bl_avatar)

        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.sml)
        SwipeMenuLayout sml;
        @Bind(R.id.tv_time)
        TextView tvTime;
        /**
         * This is the row's person and is passed to the callback on either tap; it is null before
         * the first bind.
         */
        public MineBindResult.Data data;
        ViewHolder(View view, BlackListAdapter blackListAdapter, Context ctx) {
            super(view);
            ButterKnife.bind(ViewHolder.this, view);
            this.adapter = blackListAdapter;
            this.ctx = ctx;

        }

        @OnClick({R.id.btnDelete, R.id.ll_black_list})
        public void onViewClicked(View view) {
            // The delete button reports true and the row body false; the callback is the adapter's
            // field, so a later setViewHolderOnClient still takes effect.
            switch (view.getId()) {
                case R.id.btnDelete:
                    if (viewHolderOnClient != null) {
                        viewHolderOnClient.OnClientDelete(data,true);
                    }
                    break;
                case R.id.ll_black_list:
                    if (viewHolderOnClient != null) {
                        viewHolderOnClient.OnClientDelete(data,false);
                    }
                    break;
            }
        }

        @Override
        public void bindData(Object o) {
            MineBindResult.Data data = (MineBindResult.Data) o;
            this.data = data;
            int age = AgeUtils.getAgeFromBirthTime(data.birthday);
            // For example, nickname Kai, age 25 and city Oslo give Kai·25岁·Oslo; age 80 drops the
            // age part, giving Kai·Oslo; an empty nickname shows only the fixed placeholder and
            // ignores age and city.
            tvName.setText(
                    data.nick_name.isEmpty() ? "未知" : data.nick_name + (age > 70 ? "" : "·" + age + "岁") + (data.city.isEmpty() ? "" : "·" + data.city)
            );
            // This keeps the first 10 characters and turns dashes into dots, so a value shaped
            // YYYY-MM-DD hh:mm:ss shows as YYYY.MM.DD; a shorter string throws
            // StringIndexOutOfBoundsException.
            tvTime.setText(data.add_time.substring(0,10).replace("-","."));
            // Flags 0 and 1 load avatar_url, 3 loads a fixed drawable, and any other value,
            // including null, loads header_default; calling equals on the literal keeps a null
            // flag from throwing.
            if("1".equals(data.avatar_url_flag)||"0".equals(data.avatar_url_flag)){
                ImageLoader.loadImage(data.avatar_url,ctx,rvBlAvatar);
            }else if("3".equals(data.avatar_url_flag)){
                ImageLoader.loadImage(R.drawable.avatar_audit_cirlce,ctx,rvBlAvatar);
            }else{
                ImageLoader.loadImage(data.header_default,ctx,rvBlAvatar);
            }
        }
    }
}
