/*
 * Takes a phone number, asks the server through isRegister whether it has an account, and routes
 * to the password screen or to registration. The next button is enabled only while the field holds
 * exactly 11 characters, and it is disabled again for the length of each request. The loading
 * dialog is created once and then reused. onActivityResult passes a successful child result back
 * to the starter and closes this screen.
 */
package com.nordetor.chat.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.IsRegistedResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.RegularUtils;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.Watcher;

/**
 * 输入手机号
 * <p>
 * Started for a result by GuideActivity: request 1 for a phone login, 2 to bind a phone after a
 * WeChat login. A registered phone goes on to InputPasswdActivity (its request code 1), a new one
 * to RegisterActivity (its request code 2, which also sends the stored WeChat openid). When either
 * returns result 1, that result and its "gender"/"avatar_url" extras are handed back to the
 * starter.
 */
public class InputPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private Button btn_next;
    private Dialog loading;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InputPhoneActivity.class)
                .putExtra("requestCode", requestCode), requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing; only 2 changes the title.
        int requestCode = getIntent().getIntExtra("requestCode", 1);
        ((TextView) $(R.id.tv_title)).setText(requestCode == 2 ? "绑定手机号" : "手机号登录");
        $(R.id.iv_back).setOnClickListener(this);

        et_phone = $(R.id.et_phone);
        btn_next = $(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // The cap at 11 characters means the button turns on exactly when the field is full.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_phone.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character, spaces included.
                setNextEnabled(s.length() == 11);
            }
        });
        // Starts disabled because the field starts empty.
        setNextEnabled(false);
    }

    private void setNextEnabled(boolean enabled) {
        btn_next.setEnabled(enabled);
        // The background is swapped by hand, because only the enabled flag is toggled.
        btn_next.setBackgroundResource(enabled ? R.drawable.shape_gradient : R.drawable.shape_gray_r4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Spaces are removed before validation, so an 11-character entry that holds one
                // space leaves 10 digits and fails the check with a toast.
                String phone = et_phone.getText().toString().replace(" ", "");
                if (!RegularUtils.isMobileExact(phone)) {
                    ToastUtil.getInstance().show("手机号不正确");
                    return;
                }
                checkRegistered(phone);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void checkRegistered(final String phone) {
        // Built on the first request only and reused on each later one; onDestroy dismisses it.
        if (loading == null) {
            loading = DialogHelper.showLoading(this);
        }
        loading.show();
        // Disabled while the request runs so repeated taps cannot post again; each of the three
        // callbacks turns it back on.
        setNextEnabled(false);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        HttpManager.getInstance().post("isRegister", map, new HttpManager.SimpleResponseCallback<IsRegistedResult>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                loading.dismiss();
                setNextEnabled(true);
            }

            @Override
            public void onFail() {
                loading.dismiss();
                setNextEnabled(true);
                // onFail also shows the error view, which onError does not.
                showError(true, 0);
            }

            @Override
            public void onSuccess(IsRegistedResult result) {
                loading.dismiss();
                setNextEnabled(true);
                // A null data object, or any status other than 1, is treated as not registered and
                // goes to registration.
                if (result.data != null && result.data.status == 1) {
                    InputPasswdActivity.start(InputPhoneActivity.this, phone);
                } else {
                    RegisterActivity.start(InputPhoneActivity.this, phone);
                }
            }
        });
    }

    @Override
    protected void reTry() {
        // Retry only hides the error view; the user must tap next again to resend.
        showError(false, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: InputPasswdActivity (login), 2: RegisterActivity (new account). Registration returns
        // no extras, so gender stays null and the starter goes on to choosing a gender.
        if ((requestCode == 1 || requestCode == 2) && resultCode == 1) {
            Intent result = new Intent();
            if (data != null) {
                result.putExtra("gender", data.getStringExtra("gender"));
                result.putExtra("avatar_url", data.getStringExtra("avatar_url"));
            }
            // The starter receives result 1 whatever the child sent; with null data the intent
            // carries no extras. Any other result code leaves this screen open.
            setResult(1, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog window does not outlive this activity.
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
