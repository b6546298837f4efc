/*
 * Shows the help and feedback screen. init binds views and sets the title, and one click handler
 * serves the back button, the feedback entry and the topic rows by switching on the clicked view's
 * id. Feedback opens ReportActivity, and several topics show only a short toast.
 */
package com.nordetor.chat.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.home.ReportActivity;
import com.nordetor.chat.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This must run before tvTitle is used, because the field is null until the binder fills
        // it.
        ButterKnife.bind(this);
        tvTitle.setText("帮助与反馈");
    }

    /**
     * Clicks arrive through the listeners HelpActivity$$ViewBinder attaches for these ids. An id
     * with no case in the switch below reaches this method and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_more_benifit, R.id.tv_video_veri, R.id.tv_idc_veri,
            R.id.tv_date_veri, R.id.tv_more_charge, R.id.tv_how_to_modify_info,
            R.id.tv_how_to_modify_id, R.id.tv_why_not_pass, R.id.tv_how_to_modify_my_info,
            R.id.tv_more_veri, R.id.tv_photo_not_pass, R.id.tv_photo_not_show, R.id.tv_show_error,
            R.id.tv_update_photo_caution, R.id.ll_feedback, R.id.ll_verify,
            R.id.ll_charge_relate, R.id.ll_benifit})
    public void onViewClicked(View view) {
        // Paired cases let a section row and its link show the same toast; for example, ll_verify
        // and tv_more_veri both show the verification message.
        switch (view.getId()) {
            case R.id.tv_why_not_pass:
                Toast.makeText(this, "未通过", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_feedback:
                ReportActivity.start(this, "0", 2);
                break;
            case R.id.ll_verify:
            case R.id.tv_more_veri:
                Toast.makeText(this, "认证相关", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_charge_relate:
            case R.id.tv_more_charge:
                Toast.makeText(this, "重置相关", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_benifit:
            case R.id.tv_more_benifit:
                Toast.makeText(this, "会员权益", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
