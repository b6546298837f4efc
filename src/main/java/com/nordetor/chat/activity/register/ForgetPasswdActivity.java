/*
 * Resets the password of an account whose phone number arrives in the "phone" extra. The user
 * requests an SMS code, which starts a 60-second countdown that disables the resend area. The user
 * then enters the code and a new password; check validates them and updatePasswd posts the reset.
 * On success the returned user id and token, together with the account and the new password, are
 * saved to Preferences and the screen closes. The countdown timer and the loading dialog are
 * created lazily and reused, and the timer is cancelled in onDestroy.
 */
package com.nordetor.chat.activity.register;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.LoginResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.ValidateUtils;

import java.util.regex.Pattern;

public class ForgetPasswdActivity extends BaseActivity implements View.OnClickListener {
    private TextView et_phone;
    private EditText et_verify;
    private EditText et_passwd;
    private ImageView iv_show;
    private Button btn_next;
    private TextView tv_send_verify_code;
    /**
     * Request parameters; a new map is built for every request rather than reusing the previous
     * one.
     */
    private ArrayMap<String, String> map;
    private CountDownTimer countDownTimer;
    private Dialog loading;
    private String phone;
    /**
     * Toggled by the eye icon; false means the password is masked.
     */
    private boolean isShowPasswd;
    private View layout_send_verify_code;


    @Override
    protected int getLayout() {
        return R.layout.activity_forget_passwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        ((TextView) $(R.id.tv_title)).setText("忘记密码");
        $(R.id.iv_back).setOnClickListener(this);

        et_phone = $(R.id.ev_phone);
        et_verify = $(R.id.et_verify);
        et_passwd = $(R.id.et_passwd);
        iv_show = $(R.id.iv_show);
        btn_next = $(R.id.btn_next);
        tv_send_verify_code = $(R.id.tv_send_verify_code);
        layout_send_verify_code = $(R.id.layout_send_verify_code);
        layout_send_verify_code.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Spaces are stripped, so a formatted number such as "138 1234 5678" becomes "13812345678"
        // for display, validation and both requests.
        phone = getIntent().getStringExtra("phone").replace(" ", "");
        et_phone.setText("您的账号 " + phone);

        // Caps input at 4 characters for the verification code and 14 for the password.
        et_verify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_passwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_send_verify_code:
                sendVerCode();
                break;

            case R.id.btn_next:
                check();
                break;

            case R.id.iv_show:
                isShowPasswd = !isShowPasswd;
                iv_show.setBackgroundResource(isShowPasswd ? R.mipmap.iv_eye_open : R.mipmap.iv_eye_close);
                // Switching the transformation method shows or masks the typed text without
                // changing its content.
                et_passwd.setTransformationMethod(isShowPasswd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                break;

            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Password format is checked first, so an invalid password is reported even when the code is
     * also empty. Only when both checks pass is the reset request sent.
     */
    private void check() {

        String passwd = et_passwd.getText().toString().trim();
        boolean passwdValid = ValidateUtils.validatePassword(passwd);
        if (!passwdValid) {
            ToastUtil.getInstance().show("密码格式不正确");

        } else if (isEmpty(et_verify.getText())) {
            ToastUtil.getInstance().show("请填写验证码");

        } else {
            updatePasswd();
        }


    }

    private void sendVerCode() {

        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9, e.g.
        // "13812345678". Anything else stops before any request is made.
        boolean matches = Pattern.matches("^1[3-9]\\d{9}$", phone);
        if (!matches) {
            ToastUtil.getInstance().show("手机号不正确");
            return;
        }

        map = new ArrayMap<>();
        map.put("phone", phone);
        HttpManager.getInstance().post("sendPhoneCode", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
            @Override
            public void onFail() {
                showError(true, 0);
            }

            @Override
            public void onSuccess(BaseResult result) {

                ToastUtil.getInstance().show("验证码已发送", true);
                // Stays disabled until onFinish re-enables it, so no second code can be requested
                // during the 60 seconds.
                layout_send_verify_code.setEnabled(false);
                // The timer is built once; later sends reuse it, and each start counts down from
                // 60000 ms again.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        // Ticks every 1000 ms. Integer division truncates, so 59400 ms remaining
                        // shows "59 S".
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //每隔1s执行一次该函数  其中参数millisUntilFinished表示距离结束还有多久
                            tv_send_verify_code.setText(millisUntilFinished / 1000 + " S");
                        }

                        @Override
                        public void onFinish() {
                            layout_send_verify_code.setEnabled(true);
                            tv_send_verify_code.setText("重新发送");
                        }
                    };
                }
                countDownTimer.start();
            }
        });
    }

    private void updatePasswd() {

        // Created on the first reset attempt and reused for later attempts.
        if (loading == null) {
            loading = DialogHelper.showLoading(this);
        }

        // The button is greyed out and disabled while the request is in flight; each of the three
        // callbacks below restores it.
        btn_next.setEnabled(false);
        btn_next.setBackgroundResource(R.drawable.shape_gray_r4);
        loading.show();

        map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("phoneCode", et_verify.getText().toString());
        // The password is sent as the hash returned by HttpManager.md5, while the code is sent as
        // typed.
        map.put("password", HttpManager.md5(et_passwd.getText().toString()));

        HttpManager.getInstance().post("updateUserPassword", map, new HttpManager.SimpleResponseCallback<LoginResult>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);

                if (loading != null) {
                    loading.dismiss();
                }

                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);
            }

            @Override
            public void onFail() {
                if (loading != null) {
                    loading.dismiss();
                }

                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);

                showError(true, 0);
            }

            @Override
            public void onSuccess(LoginResult result) {
                if (loading != null) {
                    loading.dismiss();
                }

                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);

                // Stores the account, the new password as typed, and the user id and token taken
                // from the response.
                Preferences.saveUserAccount(phone);
                Preferences.savePasswd(et_passwd.getText().toString());
                Preferences.saveUserId(result.data.userId);
                Preferences.saveUserToken(result.data.authToken);

                ToastUtil.getInstance().show("密码重置成功", true);

                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {

        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();

    }
}
