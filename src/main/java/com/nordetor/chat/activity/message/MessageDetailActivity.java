/*
 * Shows a single message. launch puts title, type, time and content into the Intent, and init
 * reads them back after the views are bound. The type chooses one of two headings. Each text field
 * is filled only when its extra is non-empty. The back icon closes the screen.
 */
package com.nordetor.chat.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rule_title)
    TextView tvRuleTitle;
    @Bind(R.id.tv_rule_detail)
    TextView tvRuleDetail;
    @Bind(R.id.tv_time)
    TextView tvTime;

    /**
     * The extra keys written here must match the keys init reads; a mismatch leaves that field
     * blank or makes type fall back to 0.
     */
    public static void launch(Context ctx, int type, String title, String time, String content) {
        Intent intent = new Intent(ctx, MessageDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        intent.putExtra("content", content);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String time = getIntent().getStringExtra("time");
        // A missing type reads as 0, which gives the first heading. Every other value gives the
        // second.
        int type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            tvTitle.setText("消息通知");
        } else {
            tvTitle.setText("推送消息");
        }

        // A null or empty extra leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) tvRuleTitle.setText(title);
        if (!TextUtils.isEmpty(content)) tvRuleDetail.setText(content);
        if (!TextUtils.isEmpty(time)) tvTime.setText(time);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
