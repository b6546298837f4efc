/*
 * Feeds spending records into a load-more list, with result.data.list as the single backing list.
 * setData swaps the whole result, and addDate appends a page to that same list. Each bind fills
 * the avatar, the amount text and a pay-type plus date line. It then picks rounded corners from
 * the row's position, so the rows look like one card. Row taps pass the holder's stored record to
 * the callback set by setViewHolderOnClient.
 */
package com.nordetor.chat.adapter.mine;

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
import com.nordetor.chat.bean.MinePayResult;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 消费记录
 */

public class ConsumeAdapter extends BaseLoadMoreAdapter<VH> {
    public MinePayResult result;
    private ViewHolderObjOnClient callback;
    private Context ctx;

    public ConsumeAdapter(MinePayResult result, Context ctx) {
        this.result = result;
        this.ctx = ctx;
    }

    /**
     * The result is kept as passed, not copied, so later addDate calls append to the list inside
     * this object.
     */
    public void setData(MinePayResult result) {
        this.result = result;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list in place, and redraws the old last row so it loses
     * its bottom corners. Any exception, such as a null current or incoming result, is printed and
     * otherwise ignored.
     */
    public void addDate(MinePayResult result) {
        try {
            int size = this.result.data.list.size();
            this.result.data.list.addAll(result.data.list);
            // Example: with 10 rows and 5 new ones, rows 10 to 14 are reported inserted, and row 9
            // is rebound so setItemBg gives it a plain white background.
            notifyItemRangeInserted(size, result.data.list.size());
            notifyItemChanged(size - 1);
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
        // Zero while result or its list is null; result.data itself must not be null once a result
        // is set.
        return result != null && result.data.list != null ? result.data.list.size() : 0;
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_avatar_2_img_normal, parent, false);
        return new ViewHolder(view, ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        holder.bindData(result.data.list.get(position));
        ((ViewHolder) holder).bindData(result.data.list.get(position));

        // Runs after bindData and depends on the current item count, which is why addDate must
        // rebind the former last row.
        setItemBg((ViewHolder) holder, position);
    }

    //创建测试数据
    @NonNull
    private MinePayResult.Data.MyList createTestData() {
        MinePayResult.Data.MyList list = new MinePayResult.Data.MyList();
        list.liaoyou_avatar_url_flag = "0";
        list.gift_price = "6666";
        list.gift_number = "6666";
        list.gift_name = "爱心";
        list.liaoyou_id = "48";
        list.liaoyou_nick_name = "测试用户";
        list.liaoyou_avatar_url = ".\\/Public\\/uploads\\/avatar\\/avatar_48\\/avatar_48_1504793488.png";
        list.liaoyou_header_default = ".\\/Public\\/header\\/default\\/default.jpg";
        list.duration = "1";
        list.pay_type = "1";//消费途径
        list.duration = "60";//时长
        list.add_time = "2017-06-22 00:00:00";//插入时间
        return list;
    }

    //根据条目位置设置圆角背景
    private void setItemBg(ViewHolder holder, int position) {
        // With 3 rows, position 0 gets top corners, position 2 bottom corners and position 1 plain
        // white; a single row gets all four corners.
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
     * Inner, not static, so the click handler reads the adapter's callback at click time; data
     * holds the last bound record and is null until the first bind.
     */
    class ViewHolder extends VH {
        @Bind(R.id.fl_detail)
        FrameLayout sml;
        @Bind(R.id.rv_bl_avatar)
        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        public MinePayResult.Data.MyList data;
        private Context ctx;

        ViewHolder(View inflate, Context context) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            ctx = context;
        }

        @OnClick(R.id.fl_detail)
        public void onViewClicked(View view) {
            if (callback != null) {
                callback.OnClient(data);
            }
        }

        @Override
        public void bindData(Object data) {
            MinePayResult.Data.MyList item = (MinePayResult.Data.MyList) data;
            // The amount is parsed from item.money and formatted by the mime_consume string; a
            // null or non-numeric value throws here.
            tvName.setText(tvName.getResources().getString(R.string.mime_consume, Float.parseFloat(item.money)));
            // Flags 0 and 1 load the uploaded avatar, with the default header also supplied. Flag
            // 3 shows the under-review drawable, and any other flag, null included, uses the
            // default header only.
            if ("1".equals(item.liaoyou_avatar_url_flag) || "0".equals(item.liaoyou_avatar_url_flag)) {
                ImageLoader.loadImage(ctx, rvBlAvatar, item.liaoyou_avatar_url, item.liaoyou_header_default);
            } else if ("3".equals(item.liaoyou_avatar_url_flag)) {
                //审核中
                ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, ctx, rvBlAvatar);
            } else { //其他情况使用默认头像
                ImageLoader.loadImage(item.liaoyou_header_default, ctx, rvBlAvatar);
            }
            // Example: pay_type 2 gives the video-call label, then two spaces, then add_time as
            // formatted by StringUtils.dateFormat.
            tvTime.setText(getPayType(item.pay_type) + "  " + StringUtils.dateFormat(item.add_time));
            this.data = item;
        }

    }

    String getPayType(String type) {
        // The null check is needed because a switch on a null String throws; null and unknown
        // codes both fall through to the unknown label.
        if (type != null) {
            switch (type) {
                case "1":
                    return "赠送礼物";
                case "2":
                    return "视频通话";
                case "3":
                    return "语音聊天";
                case "4":
                    return "文字聊天";
                default:
                    break;
            }
        }
        return "未知";
    }

    public void setViewHolderOnClient(ViewHolderObjOnClient client) {
        callback = client;
    }
}
