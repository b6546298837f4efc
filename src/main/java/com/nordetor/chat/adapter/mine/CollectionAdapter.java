/*
 * Lists people from a MineBindResult in rows that show an avatar, a name line built from nickname,
 * age and city, and a date, in one of two modes fixed at construction. With type 0 the row body
 * can be tapped, shows its arrow and reports the person through ViewHolderDataOnClient.OnClient.
 * Any other type disables the tap and hides the arrow but keeps its space. setData swaps the data
 * reference, addDate appends a page in place, and binding picks a rounded or plain background by
 * position.
 */
package com.nordetor.chat.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CollectionAdapter extends BaseLoadMoreAdapter<VH> {


    public MineBindResult mineBindResult;
    private Context ctx;
    private ViewHolderDataOnClient viewHolderOnClient;
    /**
     * The mode is chosen once in the constructor; nothing here changes it, so switching modes
     * needs a new adapter.
     */
    private int type=0;
    public CollectionAdapter(MineBindResult mineBindResult, Context ctx,int type) {
        this.mineBindResult = mineBindResult;
        this.ctx = ctx;
        this.type=type;
    }
    public void setData(MineBindResult result) {
        this.mineBindResult = result;
        notifyDataSetChanged();
    }

    /**
     * Appends a page, and redraws the old last row so it loses its bottom corners. A null current
     * list or page throws to the caller.
     */
    public void addDate(MineBindResult result) {
        int count = mineBindResult.data.size();
        mineBindResult.data.addAll(result.data);
        notifyItemRangeInserted(count, result.data.size());
        // count is taken before addAll; for example, with 20 rows and a page of 5, rows 20 to 24
        // are inserted and row 19 is rebound to a plain white middle row.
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
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_avatar_2_img_normal, parent, false);
        return new ViewHolder(view,this,ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        // There is one row type and one holder class, so the casts below hold.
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
            // With 5 rows, position 0 gets top corners, 4 gets bottom corners, and 1 to 3 get
            // white.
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

        private CollectionAdapter adapter;
        private Context ctx;

        @Bind(R.id.rv_bl_avatar)

        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ll_detail)
        LinearLayout sml;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        public MineBindResult.Data data;

        ViewHolder(View view, CollectionAdapter adapter, Context ctx) {
            super(view);
            ButterKnife.bind(ViewHolder.this, view);
            this.adapter = adapter;
            this.ctx = ctx;

        }

        @OnClick(R.id.ll_detail)
        public void onViewClicked(View view) {
            // This is reached only when type is 0, since bindData otherwise makes sml unclickable;
            // a null callback drops the tap.
            if(viewHolderOnClient!=null){
                viewHolderOnClient.OnClient(data);
            }
        }


        @Override
        public void bindData(Object o) {
            // The cast comes before the null check, which still works because casting null gives
            // null; a null item leaves the row showing its previous content and data.
            MineBindResult.Data data = (MineBindResult.Data) o;
            if (o != null) {

                int age = AgeUtils.getAgeFromBirthTime(data.birthday);
                // The name rule is the same as in BlackListAdapter; for example, nickname Kai, age
                // 71 and an empty city give just Kai.
                tvName.setText(
                        data.nick_name.isEmpty() ? "未知" : data.nick_name + (age > 70 ? "" : "·" + age + "岁") + (data.city.isEmpty() ? "" : "·" + data.city)
                );
                // The first 10 characters with dashes turned into dots, so YYYY-MM-DD hh:mm:ss
                // shows as YYYY.MM.DD.
                tvTime.setText(data.add_time.substring(0,10).replace("-","."));
                // Flags 0 and 1 use avatar_url, 3 uses a fixed drawable, and anything else uses
                // header_default.
                if("1".equals(data.avatar_url_flag)||"0".equals(data.avatar_url_flag)){
                    ImageLoader.loadImage(data.avatar_url,ctx,rvBlAvatar);
                }else if("3".equals(data.avatar_url_flag)){
                    ImageLoader.loadImage(R.drawable.avatar_audit_cirlce,ctx,rvBlAvatar);
                }else{
                    ImageLoader.loadImage(data.header_default,ctx,rvBlAvatar);
                }
                // Both branches reset clickability and arrow visibility, so a reused holder cannot
                // keep the other mode; INVISIBLE keeps the arrow's space in the layout.
                if(type==0){
                    sml.setClickable(true);
                    ivNext.setVisibility(View.VISIBLE);
                }else{
                    sml.setClickable(false);
                    ivNext.setVisibility(View.INVISIBLE);
                }
                // data is stored last, so a tap reports the new item only after binding has
                // finished without throwing.
                this.data=data;
            }
        }
    }
}
