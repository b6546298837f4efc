/*
 * Lets the user enter or change the real name, ID card number, Alipay account and phone used for
 * withdrawals, then validates them and posts them to the server. launch may pass an existing
 * account. With one, init prefills masked values, keeps the unmasked ones in name, idCard and
 * phone, and submit later posts updateWithdrawInfo. Without one, the form starts empty and submit
 * posts bindWithdrawInfo. init also fetches the rule texts shown on the page and opened from the
 * rules link, while text watchers copy edits into the string fields and toggle the submit button.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BindWithdrawInfoResult;
import com.nordetor.chat.bean.GetWithdrawInfoResult;
import com.nordetor.chat.bean.IncomeWithdrawRulesMsgResult;
import com.nordetor.chat.bean.UpdateWithdrawInfo;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.RegularUtils;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.Watcher;

public class CashAccoutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rules)
    TextView tvRules;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_show_rules)
    TextView tvShowRules;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    /**
     * These hold the values actually sent. In edit mode they start with the unmasked account data,
     * and afterwards the text watchers keep them in step with the boxes.
     */
    private String name, idCard, aliAccout, phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_cash_accout;
    }

    /**
     * Filled from the incomeWithdrawRulesMsg response. They stay null if the request fails or
     * returns no rules, and the rules link then opens with a null title and content.
     */
    private String cashRuleTitle, cashRuleContent;
    private String accountRuleTitle, accountRuleContent;

    public static void launch(Context ctx, GetWithdrawInfoResult.Data.Info account) {
        Intent intent = new Intent(ctx, CashAccoutActivity.class);
        intent.putExtra("account", account);
        ctx.startActivity(intent);
    }

    /**
     * Null when no account was passed, which puts the screen in bind mode; a non-null value means
     * edit mode.
     */
    private GetWithdrawInfoResult.Data.Info account;

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Submit starts disabled and becomes enabled only when a watcher sees text in one of the
        // four boxes.
        btSubmit.setEnabled(false);
        account = getIntent().getParcelableExtra("account");
        if (account != null) {
            name = account.real_name;
            idCard = account.id_card;
            phone = account.phone;
            // The boxes show StringUtils.sensitiveHide output for the given index pairs, while the
            // raw values stay in the string fields. The Alipay box is cleared and focused, so
            // aliAccout gets a value only if the user types one.
            etRealName.setText(StringUtils.sensitiveHide(account.real_name, 0, 2));
            etIdCard.setText(StringUtils.sensitiveHide(account.id_card, 6, 14));
            etAlipayAccount.setText("");
            etAlipayAccount.requestFocus();
            etPhone.setText(StringUtils.sensitiveHide(account.phone, 3, 7));
            btSubmit.setText("修改");
        } else {
            btSubmit.setText("确定");
        }
        tvShowRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        HttpManager.getInstance().post("incomeWithdrawRulesMsg", null, new HttpManager.SimpleResponseCallback<IncomeWithdrawRulesMsgResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(IncomeWithdrawRulesMsgResult result) {
                // The second title and content are shown on this page; the first pair is kept for
                // BenifitCashRuleActivity.
                IncomeWithdrawRulesMsgResult.Data.Rules rules = result.data.rules;
                if (rules != null) {
                    cashRuleContent = rules.rulesContent1;
                    cashRuleTitle = rules.rulesTitle1;
                    accountRuleContent = rules.rulesContent2;
                    accountRuleTitle = rules.rulesTitle2;
                    tvTitle.setText(accountRuleTitle);
                    tvRules.setText(accountRuleContent);
                }
            }
        });
        // The watchers are added after the prefill, so the masked setText calls above do not
        // overwrite the raw values in name, idCard and phone.
        setTextWatcher();
    }

    /**
     * Each watcher looks only at its own box. Non-empty text stores the trimmed value and enables
     * submit, and empty text disables submit, so the button follows whichever box changed last.
     * For example, clearing the phone box disables submit even when the other three are filled. An
     * emptied box leaves its string field holding the previous value.
     */
    private void setTextWatcher() {
        etPhone.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    phone = editable.toString().trim();
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                }
            }
        });

        etIdCard.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    idCard = editable.toString().trim();
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                }
            }
        });

        etAlipayAccount.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    aliAccout = editable.toString().trim();
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                }
            }
        });

        etRealName.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    name = editable.toString().trim();
                    btSubmit.setEnabled(true);
                } else {
                    btSubmit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_rules, R.id.tv_show_rules, R.id.bt_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the cash rule page with the first rule pair loaded in init.
            case R.id.tv_show_rules:
                BenifitCashRuleActivity.launch(this, cashRuleTitle, cashRuleContent);
                break;
            case R.id.bt_submit:
                check();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * In edit mode, the stored string values are validated as they are, since the boxes may hold
     * masked text. In bind mode, all four boxes are read fresh and must be non-empty before any
     * format check.
     */
    private void check() {
        if (account != null) {
            formatCheck();
        } else {
            name = getText(etRealName);
            idCard = getText(etIdCard);
            aliAccout = getText(etAlipayAccount);
            phone = getText(etPhone);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(aliAccout) && !TextUtils.isEmpty(phone)) {
                formatCheck();
            } else {
                ToastUtil.getInstance().show("不能为空");
            }
        }

    }

    /**
     * Checks run in the order name, ID card, Alipay account, phone, and only the first failure is
     * shown. The Alipay account passes as either an email or an exact mobile number. When all
     * pass, edit mode posts updateWithdrawInfo with the account id added and bind mode posts
     * bindWithdrawInfo. Either request closes the screen on success and leaves it open with no
     * message on failure.
     */
    private void formatCheck() {
        if (!RegularUtils.isChz(name)) {
            ToastUtil.getInstance().show("姓名格式错误");
        } else if (!RegularUtils.isIDCard(idCard)) {
            ToastUtil.getInstance().show("身份证格式错误");
        } else if (!RegularUtils.isEmail(aliAccout) && !RegularUtils.isMobileExact(aliAccout)) {
            ToastUtil.getInstance().show("支付宝格式错误");
        } else if (!RegularUtils.isMobileExact(phone)) {
            ToastUtil.getInstance().show("手机格式错误");
        } else {
            if (account != null) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("realName", name);
                params.put("id", account.id);
                params.put("idCard", idCard);
                params.put("alipayAccount", aliAccout);
                params.put("phone", phone);
                HttpManager.getInstance().post("updateWithdrawInfo", params, new HttpManager.SimpleResponseCallback<UpdateWithdrawInfo>() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(UpdateWithdrawInfo updateWithdrawInfo) {
                        ToastUtil.getInstance().show("更新成功", true);
                        finish();
                    }
                });
            } else {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("realName", name);
                params.put("idCard", idCard);
                params.put("alipayAccount", aliAccout);
                params.put("phone", phone);
                HttpManager.getInstance().post("bindWithdrawInfo", params, new HttpManager.SimpleResponseCallback<BindWithdrawInfoResult>() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(BindWithdrawInfoResult bindWithdrawInfoResult) {
                        ToastUtil.getInstance().show("绑定成功", true);
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Trims surrounding whitespace, so a box containing only spaces counts as empty in check.
     */
    public String getText(EditText et) {
        return et.getText().toString().trim();
    }

}
