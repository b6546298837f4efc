/*
 * Shows received gift records in a load-more list, each row built from an element of
 * giftResult.data.list. setData replaces the result, and addDate appends a page to the current
 * list; both redraw every row. Binding fills the sender's name and avatar, a gift line with the
 * total value, a shortened date and the gift picture. It then sets rounded corners by position, as
 * the consume list does. Taps pass the holder's stored record to the callback given to
 * setViewHolderOnClient.
 */
package com.nordetor.chat.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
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
import com.nordetor.chat.adapter.i.ViewHolderObjOnClient;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MyGiftResult;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的  礼物
 */

public class GiftAdapter extends BaseLoadMoreAdapter<VH> {
    /**
     * Rows come from giftResult.data.list. The count is zero when the result or the list is
     * null, but data must be non-null once a result is set.
     */
    public MyGiftResult giftResult;
    private ViewHolderObjOnClient callback;
    private Context ctx;

    public GiftAdapter(MyGiftResult result, Context ctx) {
        giftResult = result;
        this.ctx = ctx;
    }

    public void setData(MyGiftResult data) {
        // The object is kept as passed, not copied, so addDate later appends to its list.
        giftResult = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the incoming page to the current list and redraws all rows, which also refreshes the
     * corner shapes; a null current or incoming result is printed and otherwise ignored.
     */
    public void addDate(MyGiftResult data) {
        try {
            giftResult.data.list.addAll(data.data.list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        return giftResult != null && giftResult.data.list != null ? giftResult.data.list.size() : 0;
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_avatar_2_img_gift, parent, false);
        return new ViewHolder(view, this, ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        holder.bindData(giftResult.data.list.get(position));
        setItemBg((ViewHolder) holder, position);
    }

    //创建测试数据
    @NonNull
    private MyGiftResult.Data.MyList createTestData() {
        MyGiftResult.Data.MyList data = new MyGiftResult.Data.MyList();
        data.liaoyou_avatar_url_flag = "0";
        data.gift_price = "6666";
        data.gift_number = "6666";
        data.gift_name = "爱心";

        data.liaoyou_id = "48";
        data.liaoyou_nick_name = "蘑菇";
        data.liaoyou_avatar_url = ".\\/Public\\/uploads\\/avatar\\/avatar_48\\/avatar_48_1504793488.png";
        data.liaoyou_header_default = ".\\/Public\\/header\\/default\\/default.jpg";
        data.add_time = "2017-06-22 00:00:00";
        return data;
    }

    //根据条目位置设置圆角背景
    private void setItemBg(ViewHolder holder, int position) {
        // With 2 rows, position 0 gets top corners and position 1 bottom corners; middle rows of
        // longer lists are plain white.
        if (getItemCountImpl() == 1) {
            holder.sml.setBackgroundResource(R.drawable.shape_common_corner);
        } else if (getItemCountImpl() == 2) {
            if (position == 0) {
                holder.sml.setBackgroundResource(R.drawable.shape_common_corner_top);
            } else {
                holder.sml.setBackgroundResource(R.drawable.shape_common_corner_bot);
            }
        } else if (getItemCountImpl() > 2) {
            if (position == 0) {
                holder.sml.setBackgroundResource(R.drawable.shape_common_corner_top);
            } else if (position == getItemCountImpl() - 1) {
                holder.sml.setBackgroundResource(R.drawable.shape_common_corner_bot);
            } else {
                holder.sml.setBackgroundColor(Color.WHITE);
            }
        }
    }


    /**
     * Inner class, so the click handler reads the adapter's callback at click time; data is the
     * last bound record, null before the first bind.
     */
    class ViewHolder extends VH {
        @Bind(R.id.ll_container)
        LinearLayout sml;
        @Bind(R.id.rv_bl_avatar)
        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_avatar_name)
        TextView tvName;
        @Bind(R.id.tv_avatar_content_1)
        TextView tvAvatarContent1;
        @Bind(R.id.tv_gift_value)
        TextView tvGiftValue;
        @Bind(R.id.iv_gift)
        ImageView ivGift;
        public MyGiftResult.Data.MyList data;
        private Context ctx;

        ViewHolder(View inflate, GiftAdapter giftAdapter, Context context) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            ctx = context;
        }

        @OnClick(R.id.ll_container)
        public void onViewClicked(View view) {
            if (callback!=null){
                callback.OnClient(data);
            }
        }

        @Override
        public void bindData(Object data) {
            MyGiftResult.Data.MyList item = (MyGiftResult.Data.MyList) data;
            tvName.setText(item.liaoyou_nick_name);

            if ("1".equals(item.liaoyou_avatar_url_flag) || "0".equals(item.liaoyou_avatar_url_flag)) {
                ImageLoader.loadImage(ctx, rvBlAvatar, item.liaoyou_avatar_url, item.liaoyou_header_default);
            } else if ("3".equals(item.liaoyou_avatar_url_flag)) {
                //审核中
                ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, ctx, rvBlAvatar);
            } else { //其他情况使用默认头像
                ImageLoader.loadImage(item.liaoyou_header_default, ctx, rvBlAvatar);
            }
            // Example: gift_price 2.5 and gift_number 4 give 10.0, shown with gift_name through
            // the mime_income_detail string; a null or non-numeric field throws.
            float value = Float.parseFloat(item.gift_price) * Float.parseFloat(item.gift_number);
            tvAvatarContent1.setText(ctx.getResources().getString(R.string.mime_income_detail, item.gift_name, value));

            // Drops the first five characters of the formatted date, so it throws if that string
            // is shorter than five.
            tvGiftValue.setText(StringUtils.dateFormat(item.add_time).substring(5));

            // The gift picture is loaded with ic_gift_default passed alongside the URL.
            ImageLoader.loadImage(item.gift_pic, ctx,ivGift, R.drawable.ic_gift_default);
            this.data = item;
        }

    }

    /**
     * Can be called at any time; taps on rows already bound use the new callback.
     */
    public void setViewHolderOnClient(ViewHolderObjOnClient callback) {
        this.callback=callback;
    }

}
