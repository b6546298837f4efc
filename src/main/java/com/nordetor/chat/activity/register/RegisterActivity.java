/*
 * Runs the sign-up step after a phone number was entered: it requests an SMS code as soon as the
 * screen opens, gathers the code, a password and agreement consent, then posts a registration
 * request. A successful registration saves the returned user id and token in Preferences and uses
 * them to log in to the NIM SDK. Only after that login succeeds does it set result code 1 and
 * close. The fields phone, map, loading and countDownTimer are shared across the send-code,
 * validation and register callbacks, and the Next button's enabled state is toggled by input
 * listeners and by every request outcome.
 */
package com.nordetor.chat.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nordetor.chat.DemoCache;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.mine.BenifitCashRuleActivity;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.LoginResult;
import com.nordetor.chat.bean.RegisterAgreementResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.ValidateUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Handles all clicks itself through onClick, which dispatches on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Dialog loading;
    /**
     * Number passed in by start(); it may contain spaces, which are stripped before every request
     * and before saving the account.
     */
    private String phone;
    private EditText et_verify;
    private CheckBox cb_agree;
    private EditText et_passwd;
    private ImageView iv_show;
    private View layout_send_verify_code;
    private TextView tv_send_verify_code;
    private TextView tv_agree;
    /**
     * Request parameters; sendVerCode() and register() each replace it with a fresh map, so values
     * from one request never leak into the other.
     */
    private ArrayMap<String, String> map;
    private Button btn_next;
    private TextView tv_official_phone;
    /**
     * Starts false, matching the hidden password and the closed-eye icon; each iv_show click flips
     * it.
     */
    private boolean isShowPasswd;
    private String servicePhone;

    /**
     * Launches this screen for a result with request code 2. The caller gets result code 1 only
     * after both registration and the NIM login succeed.
     */
    public static void start(Activity context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone", phone);
        context.startActivityForResult(intent, 2);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText("创建账号");
        $(R.id.iv_back).setOnClickListener(this);

        TextView tv_phone = (TextView) $(R.id.tv_phone);
        et_verify = (EditText) $(R.id.et_verify);
        et_passwd = (EditText) $(R.id.et_passwd);
        iv_show = (ImageView) $(R.id.iv_show);
        layout_send_verify_code = $(R.id.layout_send_verify_code);
        tv_send_verify_code = (TextView) $(R.id.tv_send_verify_code);
        tv_agree = (TextView) $(R.id.tv_agree);
        cb_agree = (CheckBox) $(R.id.cb_agree);
        btn_next = (Button) $(R.id.btn_next);
        tv_official_phone = (TextView) $(R.id.tv_official_phone);
        tv_official_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Kept in a field because tvOfficialPhone() builds the dial URI from it.
        servicePhone = Preferences.getKeyKefuPhone();
        tv_official_phone.setText(Preferences.getKeyKefuPhone());
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("我们向 " + phone + " 发送了验证码");


        layout_send_verify_code.setOnClickListener(this);
        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agree.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        tv_official_phone.setOnClickListener(this);
        // Caps the code field at 4 characters and the password field at 14; check() still
        // validates the password separately.
        et_verify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_passwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // Enables Next once the password has at least 6 characters. For example, typing "abc123"
        // enables it and deleting one character disables it again.
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6) {
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.shape_gradient);
                } else {
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.shape_gray_r4);
                }
            }
        });

        // This listener and the password watcher set the same button state independently, so
        // whichever changed last decides it. check() re-tests the code, password and agreement
        // before anything is sent.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_agree.isChecked()) {
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.shape_gradient);
                } else {
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.shape_gray_r4);
                }
            }
        });
        // Sends the first SMS code automatically when the screen opens, so the user does not need
        // to press resend first.
        sendVerCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Sends no parameters and opens the returned agreement text in
                // BenifitCashRuleActivity, under the register_agreement string as the title.
                HttpManager.getInstance().post("registrationAgreement", null, new HttpManager.SimpleResponseCallback<RegisterAgreementResult>() {
                    @Override
                    public void onFail() {
                        ToastUtil.getInstance().show("网络繁忙,请稍后再试");
                    }

                    @Override
                    public void onSuccess(RegisterAgreementResult registerAgreementResult) {
                        BenifitCashRuleActivity.launch(RegisterActivity.this, getString(R.string.register_agreement), registerAgreementResult.data.registrationAgreement);
                    }
                });
                break;
            case R.id.layout_send_verify_code:
                sendVerCode();
                break;
            case R.id.btn_next:
                check();
                break;
            case R.id.iv_show:
                // Switches between visible and masked password text and swaps the eye icon to
                // match.
                isShowPasswd = !isShowPasswd;
                iv_show.setBackgroundResource(isShowPasswd ? R.mipmap.iv_eye_open : R.mipmap.iv_eye_close);
                et_passwd.setTransformationMethod(isShowPasswd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                et_passwd.setSelection(et_passwd.getText().length());
                break;
            case R.id.tv_official_phone:
                tvOfficialPhone();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the service number filled in; the user must still
     * place the call.
     */
    private void tvOfficialPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + servicePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Checks the inputs in order: code present, then password accepted by ValidateUtils, then
     * agreement ticked. The first failure shows a toast and stops, and register() runs only if all
     * three pass.
     */
    private void check() {

        if (isEmpty(et_verify.getText())) {
            ToastUtil.getInstance().show("请填写验证码");
            return;
        }

        String text = et_passwd.getText().toString().trim();
        boolean passwdValid = ValidateUtils.validatePassword(text);
        if (!passwdValid) {
            ToastUtil.getInstance().show("6-16位必须存在数字英文");
            return;
        }
        if (!cb_agree.isChecked()) {
            ToastUtil.getInstance().show("请同意用户协议");
            return;
        }
        register();
    }

    /**
     * Posts the space-free phone number to sendPhoneCode. On success it disables the resend area
     * and runs a 60-second countdown.
     */
    private void sendVerCode() {
        map = new ArrayMap<>();
        map.put("phone", phone.replace(" ", ""));
        HttpManager.getInstance().post("sendPhoneCode", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
            @Override
            public void onFail() {
                // A failed request goes to BaseActivity's showError; reTry() below is its
                // counterpart.
                showError(true, 0);
            }

            @Override
            public void onSuccess(BaseResult result) {
                ToastUtil.getInstance().show("验证码已发送", true);
                layout_send_verify_code.setEnabled(false);
                // The timer is created on the first successful send and reused afterwards; start()
                // restarts it from 60 seconds each time.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(60 * 1000L, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Ticks every 1000 ms and shows whole seconds left, e.g. 59000 ms
                            // remaining displays "59 S".
                            tv_send_verify_code.setText(millisUntilFinished / 1000 + " S");
                        }

                        @Override
                        public void onFinish() {
                            // Re-enables the resend area only when the full minute has run out.
                            layout_send_verify_code.setEnabled(true);
                            tv_send_verify_code.setText("重新发送");
                        }
                    };
                }
                countDownTimer.start();
            }
        });

    }

    /**
     * Stays null until the first successful code send; onDestroy() checks for that before
     * cancelling.
     */
    private CountDownTimer countDownTimer;

    private void register() {
        // Greys out Next while the request is in flight so it cannot be submitted twice. Every
        // failure path below turns it back on.
        btn_next.setEnabled(false);
        btn_next.setBackgroundResource(R.drawable.shape_gray_r4);
        // The loading dialog is created once and reused across attempts.
        if (loading == null) {
            loading = DialogHelper.showLoading(this);
        }
        loading.show();
        map = new ArrayMap<>();
        map.put("phone", this.phone.replace(" ", ""));
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL meta-data from the manifest. If the package lookup throws,
            // the channel parameter is left out and registration still proceeds.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            map.put("channel", channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("wechatOpendId", Preferences.getWeChatId());
        map.put("phoneCode", et_verify.getText().toString());
        // Only the md5 of the password goes into the request.
        map.put("password", HttpManager.md5(et_passwd.getText().toString()));
        HttpManager.getInstance().post("userRegister", map, new HttpManager.SimpleResponseCallback<LoginResult>() {

            @Override
            public void onError(String msg) {
                // Server-reported error: after the base handling, hide the loading dialog and
                // restore Next so the user can correct the input and retry.
                super.onError(msg);
                if (loading != null) {
                    loading.dismiss();
                }
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);
            }

            @Override
            public void onFail() {
                // Transport failure: show the error state and reset the dialog and button the same
                // way onError does.
                showError(true, 0);
                if (loading != null) {
                    loading.dismiss();
                }
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);
            }

            @Override
            public void onSuccess(final LoginResult result) {
                // Clears the stored WeChat id, then saves the account, the typed password, the
                // user id and the token before the NIM login starts. These values stay saved even
                // if that login fails.
                Preferences.saveWeChatId("");
                Preferences.saveUserAccount(phone.replace(" ", ""));
                Preferences.savePasswd(et_passwd.getText().toString());
                Preferences.saveUserId(result.data.userId);
                Preferences.saveUserToken(result.data.authToken);
                // The NIM login uses the server's userId as the account and its authToken as the
                // token.
                LoginInfo info = new LoginInfo(result.data.userId, result.data.authToken);
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                btn_next.setEnabled(true);
                                btn_next.setBackgroundResource(R.drawable.shape_gradient);
                                // Only on NIM success are the cache account and the JPush alias
                                // set (sequence 0) and result code 1 returned to the caller.
                                DemoCache.setAccount(result.data.userId);
                                JPushInterface.setAlias(RegisterActivity.this, 0, result.data.userId);
                                setResult(1, new Intent(RegisterActivity.this, InputPhoneActivity.class));
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                btn_next.setEnabled(true);
                                btn_next.setBackgroundResource(R.drawable.shape_gradient);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                btn_next.setEnabled(true);
                                btn_next.setBackgroundResource(R.drawable.shape_gradient);
                            }
                        };
                NIMClient.getService(AuthService.class).login(info)
                        .setCallback(callback);
            }
        });

    }

    @Override
    protected void reTry() {
        // Called through BaseActivity's retry path; it only clears the error view and does not
        // resend anything.
        showError(false, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its ticks stop updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
