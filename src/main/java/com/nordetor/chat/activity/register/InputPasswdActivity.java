/*
 * Password login for a phone number passed in the "phone" extra. The login button is enabled only
 * once at least 6 characters are typed. Pressing it shows a loading dialog and posts userLogin
 * with the MD5 of the password. On HTTP success the account, password, user id and token are saved
 * to Preferences, and the same id and token log into the NIM IM service. Only after that succeeds
 * is a result with the user's gender and avatar URL returned to the caller and the screen closed.
 * Each failure path re-enables the button and dismisses the loading dialog.
 */
package com.nordetor.chat.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.chat.DemoCache;
import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.LoginResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 输入密码
 */
public class InputPasswdActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_phone;
    private Button btn_next;
    private EditText et_passwd;
    private ImageView iv_show;
    private Dialog loading;
    private String phone;
    private boolean isShowPasswd;
    private TextView tv_forget;

    /**
     * Launched for a result with request code 1. The caller receives result code 1 only after both
     * the HTTP and the IM login succeed.
     */
    public static void start(Activity activity, String phone) {
        activity.startActivityForResult(new Intent(activity, InputPasswdActivity.class).putExtra("phone", phone), 1);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_passwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        ((TextView) $(R.id.tv_title)).setText("手机号登录");
        $(R.id.iv_back).setOnClickListener(this);

        tv_phone = $(R.id.tv_phone);
        btn_next = $(R.id.btn_next);
        et_passwd = $(R.id.et_passwd);
        iv_show = $(R.id.iv_show);
        tv_forget = $(R.id.tv_forget);

        // Kept as passed in, possibly with spaces. Spaces are removed only for the login call, and
        // ForgetPasswdActivity strips them itself.
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("您的账号 " + phone);
        tv_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_forget.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Together with the watcher below, this limits usable passwords to 6 to 14 characters.
        et_passwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        et_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit: for example, 5 characters keeps the button grey
                // and disabled, while 6 enables it.
                if (s.length() >= 6) {
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.shape_gradient);
                } else {
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.shape_gray_r4);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

                // The loading dialog is created on the first tap and reused afterwards.
                if (loading == null) {
                    loading = DialogHelper.showLoading(this);
                }

                loading.show();
                login(phone.replace(" ", ""), et_passwd.getText().toString());

                // Disabled right after the asynchronous request starts, so another tap cannot send
                // a second login while this one is pending.
                btn_next.setEnabled(false);
                btn_next.setBackgroundResource(R.drawable.shape_gray_r4);

                break;

            case R.id.iv_show:
                isShowPasswd = !isShowPasswd;
                iv_show.setBackgroundResource(isShowPasswd ? R.mipmap.iv_eye_open : R.mipmap.iv_eye_close);
                et_passwd.setTransformationMethod(isShowPasswd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display mode switches.
                et_passwd.setSelection(et_passwd.getText().length());
                break;

            case R.id.tv_forget:
                Intent intent = new Intent(this, ForgetPasswdActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * The phone received here is the space-free number, and it is also the value saved as the
     * account.
     */
    private void login(String phone, String passwd) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("password", HttpManager.md5(passwd));

        HttpManager.getInstance().post("userLogin", map, new HttpManager.SimpleResponseCallback<LoginResult>() {
            @Override
            public void onFail() {
                showError(true, 0);
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);
                loading.dismiss();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.shape_gradient);
                loading.dismiss();
            }

            @Override
            public void onSuccess(LoginResult result) {
                // Saved as soon as the HTTP login succeeds, before the IM login below has
                // completed.
                Preferences.saveUserAccount(phone);
                Preferences.savePasswd(passwd);
                Preferences.saveUserId(result.data.userId);
                Preferences.saveUserToken(result.data.authToken);

                // The NIM login uses the server's userId as the account and authToken as the
                // token.
                LoginInfo info = new LoginInfo(result.data.userId, result.data.authToken);
                RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Records the logged-in account in DemoCache before returning gender and
                        // avatar_url to the caller with result code 1.
                        DemoCache.setAccount(result.data.userId);
                        setResult(1, new Intent(InputPasswdActivity.this, InputPhoneActivity.class)
                                .putExtra("gender", result.data.gender)
                                .putExtra("avatar_url", result.data.avatar_url)
                        );
                        loading.dismiss();
                        finish();

                    }

                    @Override
                    public void onFailed(int code) {
                        btn_next.setEnabled(true);
                        btn_next.setBackgroundResource(R.drawable.shape_gradient);
                        loading.dismiss();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        btn_next.setEnabled(true);
                        btn_next.setBackgroundResource(R.drawable.shape_gradient);
                        loading.dismiss();
                    }
                };

                NIMClient.getService(AuthService.class).login(info).setCallback(callback);
            }
        });
    }


}
