/*
 * Shows the user's income figures and routes to the account, history, withdrawal and rules
 * screens. init binds views and starts the network loads. getAccountInfo posts two requests whose
 * callbacks fill the income labels and the withdrawal account, and the rules request stores rule
 * titles and texts. onViewClicked reads that stored state: cashAccoutInfo picks the account
 * screen, aliAccount and availableMoney feed the withdrawal screen, and the rule strings feed the
 * rules screen. Until a response lands, these fields stay null.
 */
package com.nordetor.chat.activity.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.GetWithdrawInfoResult;
import com.nordetor.chat.bean.IncomeWithdrawRulesMsgResult;
import com.nordetor.chat.bean.MineIncomeInfoResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;

public class MineIncomeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_today_income)
    TextView tvTodayIncome;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.tv_7_day_income)
    TextView tv7DayIncome;
    @Bind(R.id.tv_get_cash)
    TextView tvGetCash;
    @Bind(R.id.tv_bind_account)
    TextView tvBindAccount;
    @Bind(R.id.tv_set_his)
    TextView tvSetHis;
    /**
     * This is the formatted copy of availableMoney, used for display in tvGetCash.
     */
    private String money;
    @Bind(R.id.tv_show_benifit_cash_rules)
    TextView tvShowRules;

    /**
     * 收益提现规则
     */
    private String cashRuleContent;
    private String cashRuleTitle;
    /*****************
     * 账户绑定说明
     */
    private String accountRuleTitle;
    private String accountRuleContent;
    private String aliAccount;
    /**
     * This is the account record from getWithdrawInfo. While it is null, account clicks go to
     * CashAccoutActivity instead of BindCardVerificationActivity.
     */
    private GetWithdrawInfoResult.Data.Info cashAccoutInfo;
    /**
     * This is the raw balance string from mineIncomeInfo, passed unformatted to WithDrawActivity;
     * money holds the display form.
     */
    private String availableMoney;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_income;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("我的收益");
        tvShowRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        loadNetAndUpdateUI();
    }

    private void loadNetAndUpdateUI() {
        getAccountInfo();
        // The rules are fetched only from init, never on resume. Only this request's failure calls
        // showError; the account requests fail silently.
        HttpManager.getInstance().post("incomeWithdrawRulesMsg", null,
                new HttpManager.SimpleResponseCallback<IncomeWithdrawRulesMsgResult>() {
                    @Override
                    public void onFail() {
                        showError(true, 1);
                    }

                    @Override
                    public void onSuccess(IncomeWithdrawRulesMsgResult result) {
                        // A null rules object leaves all four rule strings as they were, which is
                        // null before any success.
                        IncomeWithdrawRulesMsgResult.Data.Rules rules = result.data.rules;
                        if (rules != null) {
                            cashRuleContent = rules.rulesContent1;
                            cashRuleTitle = rules.rulesTitle1;
                            accountRuleContent = rules.rulesContent2;
                            accountRuleTitle = rules.rulesTitle2;
                        }
                    }
                });
    }

    /**
     * 当前账户已有金额
     * 收益信息
     */
    private void getAccountInfo() {
        HttpManager.getInstance().post("mineIncomeInfo", null,
                new HttpManager.SimpleResponseCallback<MineIncomeInfoResult>() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(MineIncomeInfoResult info) {
                        // moneyFormat is applied to each displayed figure, while availableMoney
                        // keeps the raw value for WithDrawActivity.
                        tvTotalIncome.setText(StringUtils.moneyFormat(info.data.all_income));
                        tv7DayIncome.setText(StringUtils.moneyFormat(info.data._7_days_income));
                        availableMoney = info.data.money;
                        money = StringUtils.moneyFormat(availableMoney);
                        tvGetCash.setText(money);
                        tvTodayIncome.setText(StringUtils.moneyFormat(info.data.today_income));
                    }
                });
        // 获取支付宝账号
        HttpManager.getInstance().post("getWithdrawInfo", null,
                new HttpManager.SimpleResponseCallback<GetWithdrawInfoResult>() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(GetWithdrawInfoResult result) {
                        // A null info leaves tvBindAccount, aliAccount and cashAccoutInfo
                        // unchanged, so an account shown earlier stays on screen.
                        if (result.data.info != null) {
                            String account = result.data.info.alipay_account;
                            // aliAccount stores the masked result of sensitiveHide, and that
                            // masked string is what the share button passes on.
                            aliAccount = StringUtils.sensitiveHide(account, 3, 7);
                            tvBindAccount.setText(aliAccount);
                            cashAccoutInfo = result.data.info;
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning both account requests on resume refreshes the balances and the bound account
        // after the user returns from a screen launched here.
        getAccountInfo();
    }


    @OnClick({R.id.iv_back, R.id.iv_account_set, R.id.iv_in_out_his, R.id.bt_share,
            R.id.rl_bindCar, R.id.rl_his, R.id.tv_show_benifit_cash_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_account_set:
            case R.id.rl_bindCar:
                // With an account on record, the user goes through BindCardVerificationActivity.
                // Otherwise CashAccoutActivity receives cashAccoutInfo, which is always null in
                // that branch.
                if (cashAccoutInfo != null) {
                    BindCardVerificationActivity.launch(this, cashAccoutInfo);
                } else {
                    CashAccoutActivity.launch(this, cashAccoutInfo);
                }
                break;
            case R.id.iv_in_out_his:
            case R.id.rl_his:
                BenifitHistoryActivity.launch(this, true);
                break;
            case R.id.bt_share:
                // The check reads the label, not aliAccount: trimmed text longer than three
                // characters counts as a bound account. An empty label, for example before
                // getWithdrawInfo succeeds, shows the toast instead.
                if (tvBindAccount.getText().toString().trim().length() > 3) {
                    WithDrawActivity.start(this, aliAccount, availableMoney);
                } else {
                    ToastUtil.getInstance().show("请先绑定提现帐号");
                }
                break;
            case R.id.tv_show_benifit_cash_rules:
                // The title and content are still null if the rules request has not succeeded.
                BenifitCashRuleActivity.launch(this, cashRuleTitle, cashRuleContent);
                break;
        }
    }
}
