/*
 * Withdrawal screen that receives the account and available balance as string extras. It shows the
 * account through StringUtils.sensitiveHide and puts the balance in the amount hint. A text
 * watcher keeps moneyWithdraw as the trimmed input and turns it red when it exceeds the balance.
 * On confirm, check validates that text and, if the amount lies between 100 and the balance, posts
 * it to the withdraw endpoint. The button stays disabled until the server answers.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;
import com.nordetor.chat.util.Watcher;

public class WithDrawActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cash_account)
    TextView tvCashAccount;
    @Bind(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @Bind(R.id.bt_confirm)
    Button btConfirm;
    /**
     * account and money are the raw extras. availableMoney is money parsed once in init and is the
     * upper limit for both the watcher and check.
     */
    private String account;
    private String money;
    private double availableMoney;
    /**
     * moneyWithdraw is the trimmed text last seen by the watcher. It stays null until the user
     * types, which check treats like empty input.
     */
    private String moneyWithdraw;
    private double withDrawMoney;

    @Override
    protected int getLayout() {
        return R.layout.activity_cash_out;
    }

    //启动方法
    public static void start(Context ctx, String account, String money) {
        Intent intent = new Intent(ctx, WithDrawActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("money", money);
        ctx.startActivity(intent);
    }

    @Override
    protected void init(Bundle bundle) {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        money = intent.getStringExtra("money");
        // The money extra must be a numeric string, because parseDouble throws on null or other
        // text and init stops there.
        availableMoney = Double.parseDouble(money);

        tvCashAccount.setText(StringUtils.sensitiveHide(account, 3, 7));

        etWithdrawMoney.setHint(getString(R.string.mime_withdraw, StringUtils.moneyFormat(money)));

        tvTitle.setText("提现");


        btConfirm.setEnabled(true);

        etWithdrawMoney.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                moneyWithdraw = etWithdrawMoney.getText().toString().trim();

                // Clearing the field leaves the text color and withDrawMoney as they were.
                if (!TextUtils.isEmpty(moneyWithdraw)) {

                    // Text that is not a number, such as a lone ".", is left as it is, like empty
                    // input.
                    try {
                        withDrawMoney = Double.parseDouble(moneyWithdraw);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Each edit that keeps the amount above the balance shows the toast again.
                    // With a balance of 250, typing 300 turns the text red, and deleting a zero to
                    // leave 30 restores the dark color.
                    if (withDrawMoney > availableMoney) {
                        etWithdrawMoney.setTextColor(Color.RED);
                        ToastUtil.getInstance().show("输入金额有误");
                    } else {
                        etWithdrawMoney.setTextColor(Color.parseColor("#2A272C"));
                    }
                }
            }
        });

    }


    @OnClick({R.id.iv_back, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                check();

                break;
        }
    }

    /**
     * Checks run in order: empty, not a number or over the balance, then under 100. With a
     * balance of 250: 300 is rejected as too much, 80 is under the minimum, and 150 is sent.
     * Amounts equal to the balance or exactly 100 pass.
     */
    private void check() {
        if (!TextUtils.isEmpty(moneyWithdraw)) {

            double amount;
            try {
                amount = Double.parseDouble(moneyWithdraw);
            } catch (NumberFormatException e) {
                // Not a number, such as a lone ".": refused like an amount over the balance.
                amount = Double.MAX_VALUE;
            }
            if (amount > availableMoney) {
                ToastUtil.getInstance().show("请填写正确金额");
            } else {
                // Parsing again cannot throw here, since text that failed above was mapped to
                // MAX_VALUE and rejected.
                withDrawMoney = Double.parseDouble(moneyWithdraw);
                if (withDrawMoney < 100) {
                    ToastUtil.getInstance().show("最低提现金额100元");
                } else {

                    ArrayMap<String, String> map = new ArrayMap<String, String>();
                    // The trimmed text is sent as typed rather than the parsed double, so 150.50
                    // goes out as 150.50.
                    map.put("money", moneyWithdraw);
                    // Confirm stays off while the request is under way, so that it is sent once.
                    btConfirm.setEnabled(false);
                    HttpManager.getInstance().post("withdraw", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
                        // Both failure callbacks re-enable the button so the user can retry, while
                        // success finishes the screen instead.
                        @Override
                        public void onFail() {
                            btConfirm.setEnabled(true);
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            btConfirm.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(NormalResult normalResult) {
                            ToastUtil.getInstance().show("提现操作成功,3-5个工作日到账", true);

                            WithDrawActivity.this.finish();

                        }
                    });


                }

            }
        } else {
            ToastUtil.getInstance().show("请填写正确金额");
        }
    }
}
