/*
 * Binds each InviteInfo row of the invite list. It chooses the avatar source from a flag, shows
 * the registration time, the nickname with an optional age, and the money earned. It then picks a
 * card background from the row's position so that the rows together form one rounded block.
 */
package com.nordetor.chat.activity.mine.share;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.bean.InviteInfo;
import com.nordetor.chat.util.AgeUtils;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.StringUtils;

public class InviteAdapter extends BaseQuickAdapter<InviteInfo, BaseViewHolder> {
    InviteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteInfo item) {

        ImageView imageView=helper.getView(R.id.rv_bl_avatar);
        // Flags "1" and "0" load the member's URL, and "3" loads a fixed drawable. Any other
        // value, including null, loads an empty path, because equals is called on the literal.
        if("1".equals(item.member_avatar_url_flag)||"0".equals(item.member_avatar_url_flag)){
            ImageLoader.loadBigImage(item.member_avatar_url, AppApplication.context,imageView);
        }else {
            if ("3".equals(item.member_avatar_url_flag)) {
                ImageLoader.loadImage(R.drawable.avatar_audit_cirlce, AppApplication.context, imageView);
            } else {
                ImageLoader.loadBigImage("", AppApplication.context, imageView);
            }
        }

        helper.setText(R.id.tv_avatar_name, "注册时间"+ StringUtils.dateFormat(item.register_time));
        int age = AgeUtils.getAgeFromBirthTime(item.birthday);
        // An empty nickname shows "未知" alone, with no age. Otherwise an age over 70 drops the
        // suffix: age 25 gives "nick·25岁", and age 80 gives just "nick".
        helper.setText(R.id.tv_avatar_sub, item.member_nick_name.isEmpty() ? "未知" : item.member_nick_name + (age>70?"":("·"+age + "岁")));
        helper.setText(R.id.tv_money, "+"+item.member_money+"元");
        backgroudControl(helper);
    }

    /**
     * One row gets all corners rounded, the first row gets its top rounded, the last gets its
     * bottom rounded, and middle rows are plain white. Layout positions are compared with data
     * indexes, which line up while the adapter has no header view.
     */
    private void backgroudControl(BaseViewHolder helper) {
        if (getData().size() == 1) {
            helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4);
        } else if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4_top);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setBackgroundRes(R.id.item_message_record_layout, R.drawable.shape_white_r4_bottom);
        } else {
            helper.setBackgroundColor(R.id.item_message_record_layout, Color.WHITE);
        }
    }
}
