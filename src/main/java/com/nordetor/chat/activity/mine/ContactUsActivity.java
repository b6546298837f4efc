/*
 * Runs the contact screen, which shows the stored email and acts on taps. The back button
 * finishes, the two store controls open the market page for this package, and the two mail
 * controls open a mail chooser. init binds the views first and then fills the address from
 * Preferences. The mail action later reads that same text back from the view.
 */
package com.nordetor.chat.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;

/**
 * Contact screen. It can open this app's store page (when an app store is installed) or an email
 * composer addressed to the saved email.
 */
public class ContactUsActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_mail_address)
    TextView tvMailAddredd;

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("联系我们");
        setMailAddtess();
    }

    private void setMailAddtess() {
        tvMailAddredd.setText(Preferences.getEmail());
    }

    @OnClick({R.id.iv_back, R.id.rl_inpire, R.id.iv_inspire, R.id.iv_mail, R.id.rl_mail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_inpire:
            case R.id.iv_inspire:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device handles market: links.
                    ToastUtil.getInstance().show("未找到应用市场");
                }
                break;
            case R.id.rl_mail:
            case R.id.iv_mail:
                // The address comes from the text view and is trimmed, so whitespace around the
                // stored email does not end up in the mailto link.
                Uri emailUri = Uri.parse("mailto:" + tvMailAddredd.getText().toString().trim());
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
                // A chooser lets the user pick the mail app each time instead of using a default.
                startActivity(Intent.createChooser(emailIntent, "请选择邮件类应用"));
                break;
        }
    }
}
