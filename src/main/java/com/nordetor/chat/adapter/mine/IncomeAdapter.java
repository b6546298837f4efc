/*
 * Feeds a paged list of income records into a load-more RecyclerView. setData replaces the whole
 * result and addDate appends a page in place; both change the shared incomeListResult that the
 * count and bind methods read. Each bind fills a row's money line, avatar and type-plus-time text,
 * then picks a background so the rows read as one rounded card. Row taps pass from the holder to
 * the callback set by setViewHolderOnClient, which receives the record last bound to that row.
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
import com.nordetor.chat.bean.MineIncomeListResult;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class IncomeAdapter extends BaseLoadMoreAdapter<VH> {
    /**
     * Public and read directly by callers. addDate adds to its list in place, so the list must
     * accept addAll before a page is appended.
     */
    public MineIncomeListResult incomeListResult;
    private Context ctx;

    public IncomeAdapter(MineIncomeListResult result, Context ctx) {
        this.incomeListResult = result;
        this.ctx = ctx;
    }

    /**
     * Replaces the result wholesale and redraws every row, whereas addDate only notifies the
     * inserted range.
     */
    public void setData(MineIncomeListResult result){
        this.incomeListResult = result;
        notifyDataSetChanged();
    }
    /**
     * Appends the next page's records to the current list in place, and redraws the old last row so
     * it loses its bottom corners. Any exception, such as a null current result or page, is printed
     * and swallowed rather than thrown.
     */
    public void addDate(MineIncomeListResult result){
        try {
            // The old size is taken before addAll because it becomes the insert start. For
            // example, 10 old rows plus a page of 5 notifies an insert at 10 for 5 rows and a
            // redraw of row 9.
            int count = incomeListResult.data.list.size();
            incomeListResult.data.list.addAll(result.data.list);
            notifyItemRangeInserted(count,result.data.list.size());
            notifyItemChanged(count - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemViewTypeImpl(int position) {
        // There is a single row type, so every position uses the same layout and holder class.
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        // Counts zero rows when there is no result or its list is null.
        if (incomeListResult == null || incomeListResult.data.list == null)return 0;
        return incomeListResult.data.list.size();
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_avatar_2_img_normal, parent, false);
        // The holder binds its views from the inflated row in its own constructor.
        return new ViewHolder(view, this, ctx);
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        holder.bindData(incomeListResult.data.list.get(position));
        ((ViewHolder)holder).bindData(incomeListResult.data.list.get(position));
        // The background is set on every bind because a recycled holder keeps the corners its
        // previous position gave it.
        setItemBg(((ViewHolder)holder), position);
    }

    @NonNull
    private MineIncomeListResult.Data.MyList createTestData() {
        MineIncomeListResult.Data.MyList list = new MineIncomeListResult.Data.MyList();
        list.member_avatar_url_flag = "0";
        list.gift_price = "6666";
        list.gift_number = "6666";
        list.gift_name = "爱心";
        list.member_id = "48";
        list.member_nick_name = "蘑菇";
        list.member_avatar_url = ".\\/Public\\/uploads\\/avatar\\/avatar_48\\/avatar_48_1504793488.png";
        list.member_header_default = ".\\/Public\\/header\\/default\\/default.jpg";
        list.invite_type = "1";
        list.income_type = "1";
        list.recharge_type = "1";
        list.duration = "60";
        list.member_avatar_url_flag = "0";
        list.add_time = "2017-06-22 00:00:00";
        return list;
    }

    // Rounds the top corners of the first item and the bottom corners of the last one.
    private void setItemBg(ViewHolder holder, int position) {
        // Worked example: with one row, that row is fully rounded. With five rows, row 0 gets top
        // corners, row 4 gets bottom corners, and rows 1 to 3 are plain white.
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
            } else if (position == (getItemCountImpl() - 1)) {
                holder.sml.setBackgroundResource(R.drawable.shape_common_corner_bot);
            } else {
                holder.sml.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * An inner rather than static class, so onViewClicked can read the adapter's callback field.
     */
    class ViewHolder extends VH {
        private Context ctx;
        @Bind(R.id.rv_bl_avatar)
        RoundedImageView rvBlAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.fl_detail)
        FrameLayout sml;
        @Bind(R.id.tv_time)
        TextView tvTime;
        /**
         * Holds the record last bound to this holder, which is handed to the callback on click. It
         * is null until the first bind.
         */
        public MineIncomeListResult.Data.MyList data;

        ViewHolder(View itemView, IncomeAdapter adapter, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.ctx = context;
        }

        @OnClick({R.id.fl_detail})
        public void onViewClicked(View view) {
            // Taps made before setViewHolderOnClient is called do nothing.
            if (callback != null){
                callback.OnClient(data);
            }
        }

        @Override
        public void bindData(Object list) {
            MineIncomeListResult.Data.MyList data = (MineIncomeListResult.Data.MyList) list;
            // Float.parseFloat throws if member_money is null or not a number.
            tvName.setText(tvName.getResources().getString(R.string.mime_income,Float.parseFloat(data.member_money)));
            // Flags 0 and 1 load the member's avatar with the default header as fallback. Flag 3
            // shows a fixed local drawable, and any other flag, including null, shows only the
            // default header.
            if ("1".equals(data.member_avatar_url_flag) || "0".equals(data.member_avatar_url_flag)) {
                ImageLoader.loadImage(ctx, rvBlAvatar, data.member_avatar_url, data.member_header_default);
            } else if ("3".equals(data.member_avatar_url_flag)) {
                ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, ctx, rvBlAvatar);
            } else {
                ImageLoader.loadImage(data.member_header_default, ctx, rvBlAvatar);
            }
            // Shows the type label and the formatted add_time, separated by two spaces.
            tvTime.setText(getIncomeType(data.income_type)+"  "+  StringUtils.dateFormat(data.add_time));
            this.data = data;

        }
    }
    /**
     * Maps income_type codes 1 to 5 to display labels, with 4 and 5 sharing one label. Null or any
     * other code falls through to the unknown label.
     */
    String  getIncomeType(String type) {
        if (type != null) {
            switch (type) {
                case "1":
                    return "获赠礼物";
                case "2":
                    return "视频通话";
                case "3":
                    return "语音聊天";
                case "4":
                    return "邀请赚钱";
                case "5":
                    return "邀请赚钱";
            }
        }
        return "未知";
    }

    /**
     * One callback shared by every holder. It is set after construction and may stay null.
     */
    private ViewHolderObjOnClient callback;
    public void setViewHolderOnClient(ViewHolderObjOnClient callback) {
        this.callback = callback;
    }
}
