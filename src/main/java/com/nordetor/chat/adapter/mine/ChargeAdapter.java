/*
 * Fills one cell per ChargeItem for BaseQuickAdapter, which calls convert for each item with a
 * reused holder. The cell shows a formatted amount, shows an optional extra line only when plus is
 * positive, and marks the container selected when flag is 1.
 */
package com.nordetor.chat.adapter.mine;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordetor.chat.R;
import com.nordetor.chat.bean.ChargeItem;

public class ChargeAdapter extends BaseQuickAdapter<ChargeItem, BaseViewHolder> {

    public ChargeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeItem item) {
        TextView tvMore = helper.getView(R.id.tv_more);
        // Strings come from the view's resources, since the adapter keeps no Context; money and
        // plus fill the string resources' format placeholders.
        helper.setText(R.id.tv_charge, tvMore.getResources().getString(R.string.mime_price_yuan, item.money));
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        if (item.plus > 0) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(tvMore.getResources().getString(R.string.mime_price_more, item.plus));
        } else {
            // GONE removes the extra line from the layout, so cells without a bonus take no space
            // for it.
            tvMore.setVisibility(View.GONE);
        }
        // Both branches set selection explicitly, so a reused cell never keeps the state of the
        // item it showed before.
        if (item.flag == 1) {
            llContainer.setSelected(true);
        } else {
            llContainer.setSelected(false);
        }
    }
}
