/*
 * Robolectric tests for the money screens reached from the Mine tab: recharge by Alipay and by
 * WeChat, the income figures with their rules and history, the withdrawal account form with its
 * phone-code check, and withdrawals. Tests seed gifts with MineTest.giftPay and accounts in
 * server.store, then check both the toasts and the store's orders, withdrawInfos and withdrawals.
 * The helpers chain: openWithdraw pays gifts, binds an account and goes through openIncome, which
 * opens the Mine tab as the host. An order is an Object array holding the order id at slot 0, the
 * tier at slot 1 and the paid flag at slot 3.
 */
package com.nordetor.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordetor.chat.activity.mine.BenifitCashRuleActivity;
import com.nordetor.chat.activity.mine.BenifitHistoryActivity;
import com.nordetor.chat.activity.mine.BindCardVerificationActivity;
import com.nordetor.chat.activity.mine.CashAccoutActivity;
import com.nordetor.chat.activity.mine.ChargeActivity;
import com.nordetor.chat.activity.mine.MineIncomeActivity;
import com.nordetor.chat.activity.mine.WithDrawActivity;
import com.nordetor.chat.fragment.IncomeFragment;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Account;
import stubserver.Config;
import stubserver.Store;

import static com.nordetor.chat.MineTest.giftPay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, income, withdrawal account and withdrawal (JOBS.md J40, J41). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    @Test
    public void alipayRechargeStaysUnpaidUntilTheOrderIsPaid() {
        Account me = openMine(MEMBER);
        // The member starts with a balance of 200.
        assertEquals("200.00元", text(mine, R.id.tv_deposit));
        ChargeActivity charge = openChargeAt(2);
        Config.Recharge tier = server.store.config.recharge.get(2);
        RecyclerView tiers = (RecyclerView) charge.findViewById(R.id.rv_charge);
        // Tapping the tier at index 2 marks its container as selected.
        assertTrue(tiers.getChildAt(2).findViewById(R.id.ll_container).isSelected());

        tap(charge.findViewById(R.id.ll_alipay));
        // An order is created for the selected tier but left unpaid, and the balance stays at 200.
        awaitToast("支付失败");
        Object[] order = server.store.orders.get(0);
        assertSame(tier, order[1]);
        assertEquals(Boolean.FALSE, order[3]);
        assertEquals(200, me.balance, 0);

        tap(charge.findViewById(R.id.ll_other));
        tap(charge.findViewById(R.id.ll_wechat));
        // Without WeChat installed, the refusal comes before any order is made, so the order count
        // stays at 1.
        assertEquals("请安装微信后再进行支付", toast());
        assertEquals(1, server.store.orders.size());

        // Once the order is marked paid, resuming the tab refetches the balance. The expected
        // value is 200 + money + plus to two decimals; a tier of 50 with 5 extra would give
        // 255.00.
        assertTrue(server.store.markPaid((String) order[0]));
        charge.finish();
        mainController.pause().resume();
        String balance = String.format("%.2f", 200 + tier.money + tier.plus);
        await(() -> (balance + "元").equals(text(mine, R.id.tv_deposit)));
        assertEquals(balance, Preferences.getKeyMoney());
    }

    @Test
    public void wechatPayOpensWechatAndItsAnswerRefreshesTheBalance() {
        openMine(MEMBER);
        installWechat();
        ChargeActivity charge = openChargeAt(1);
        Config.Recharge tier = server.store.config.recharge.get(1);
        tap(charge.findViewById(R.id.ll_other));
        tap(charge.findViewById(R.id.ll_wechat));
        Intent toWechat = awaitStarted();
        // The pay request goes to the WeChat package. The prepayid sent is wx followed by the
        // order id.
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        Object[] order = server.store.orders.get(0);
        assertSame(tier, order[1]);
        assertEquals("wx" + order[0], toWechat.getStringExtra("_wxapi_payreq_prepayid"));

        // WeChat's server is told of the payment, then WeChat hands its answer back to the app.
        assertTrue(server.store.markPaid((String) order[0]));
        // A PayResp with ERR_OK is packed into a bundle addressed to the app's WXPayEntryActivity
        // and sent to that activity, which has to finish once it has handled the answer.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        paid.toBundle(answer.bundle);
        // The send call is expected to succeed once this token key is in the bundle.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), answer));
        assertTrue(launch(WXPayEntryActivity.class, awaitScreen(WXPayEntryActivity.class)).isFinishing());
        awaitToast("充值成功");
        String balance = String.format("%.2f", 200 + tier.money + tier.plus);
        // The recharge toast is followed by the refreshed balance being written to Preferences.
        await(() -> balance.equals(Preferences.getKeyMoney()));
    }

    @Test
    public void incomeShowsEarningsRulesAndHistory() {
        Account host = server.store.byPhone(HOST);
        Store.MoneyEntry older = server.store.money(host.id, server.store.byPhone(MEMBER).id, true, "call", 50);
        // The host's income of 50 is entered by hand, matching this older entry.
        older.addTime = "2020-01-01 08:00:00";                   // counts in all income, not in 7 days
        host.income = 50;
        // Gifts worth 198.00 go to the host, and the host pays one gift of 1.00 to another host.
        // So total = 50 + 198 = 248, and 7-day = today = 198. What can be withdrawn is 198 − 1 =
        // 197.
        giftPay(MEMBER, host, "6", 2);
        giftPay(HOST, server.store.byPhone("13800000002"), "1", 1);
        MineIncomeActivity income = openIncome();
        assertEquals("198.00元", text(mine, R.id.tv_7day_income));
        assertEquals("197.00", text(income, R.id.tv_get_cash));
        assertEquals("248.00", text(income, R.id.tv_total_income));
        assertEquals("198.00", text(income, R.id.tv_7_day_income));
        assertEquals("198.00", text(income, R.id.tv_today_income));

        Intent[] rules = new Intent[1];
        // The tap is repeated until the started intent carries a title, because the rules reach
        // the income screen some time after it opens.
        await(() -> {
            tap(income.findViewById(R.id.tv_show_benifit_cash_rules));
            rules[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return rules[0].getStringExtra("title") != null;
        });
        BenifitCashRuleActivity rule = launch(BenifitCashRuleActivity.class, rules[0]);
        assertEquals(server.store.config.rules.rulesTitle1, text(rule, R.id.tv_title));
        assertEquals(server.store.config.rules.rulesContent1, text(rule, R.id.tv_content));

        tap(income.findViewById(R.id.rl_his));
        BenifitHistoryActivity history = launch(BenifitHistoryActivity.class, awaitStarted());
        // Page 1 lists earnings and page 2 lists spending, each with its own totals.
        View earned = page(history, 1), spent = page(history, 2);
        await(() -> "248.00元".equals(text(earned, R.id.tv_income_all)) && "1.00元".equals(text(spent, R.id.tv_income_all)));
        assertEquals("198.00元", text(earned, R.id.tv_income_7));
        RecyclerView earnedRows = (RecyclerView) earned.findViewById(R.id.rv_gift_list);
        assertTrue(text(earnedRows.getChildAt(0), R.id.tv_time).startsWith("获赠礼物"));
    }

    @Test
    public void historyPagesThatFailStopLoading() {
        BenifitHistoryActivity history;
        openHistoryAsHost();
        synchronized (server.store) {                           // page 1 is answered, page 2 fails
            // The activity is set up while the lock is held, and failLaterRequests is called
            // before the lock drops.
            history = Robolectric.buildActivity(BenifitHistoryActivity.class).setup().get();
            failLaterRequests();
        }
        for (View page : new View[]{page(history, 1), page(history, 2)}) {
            RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv_gift_list);
            // Each list ends with the no-more footer instead of retrying, and a busy-network toast
            // is shown.
            await(() -> "没有更多了".equals(footer(rows)));
        }
        assertEquals("网络繁忙,请稍后再试", toast());
    }

    @Test
    public void historyAnsweredAfterTheScreenIsGoneIsDropped() throws ReflectiveOperationException {
        openHistoryAsHost();
        synchronized (server.store) {                           // answered only after the user left
            // The screen is destroyed before its history answers arrive, and the test passes if
            // handling them after the lock drops throws nothing.
            Robolectric.buildActivity(BenifitHistoryActivity.class).setup().pause().stop().destroy();
        }
        awaitIdle();
    }

    @Test
    public void bindingAWithdrawalAccountChecksEveryField() {
        Account host = server.store.byPhone(HOST);
        MineIncomeActivity income = openIncome();
        // Withdrawing without a bound account is refused.
        tap(income.findViewById(R.id.bt_share));
        assertEquals("请先绑定提现帐号", toast());
        tap(income.findViewById(R.id.rl_bindCar));
        CashAccoutActivity form = launch(CashAccoutActivity.class, awaitStarted());
        await(() -> server.store.config.rules.rulesTitle2.equals(text(form, R.id.tv_title)));

        View submit = form.findViewById(R.id.bt_submit);
        type(form, R.id.et_real_name, "Zhang San");
        tap(submit);
        // The fields are checked in order: any empty field comes first, then the name format, the
        // ID card, the Alipay account and the phone.
        assertEquals("不能为空", toast());
        // Seventeen digits, one short of the 18 that pass at the second try.
        type(form, R.id.et_id_card, "11010119900307451");
        type(form, R.id.et_alipay_account, "zhangsan");
        type(form, R.id.et_phone, "1380000");
        tap(submit);
        assertEquals("姓名格式错误", toast());
        // A Latin name is refused and a Chinese one passes.
        type(form, R.id.et_real_name, "张三");
        tap(submit);
        assertEquals("身份证格式错误", toast());
        type(form, R.id.et_id_card, "110101199003074514");
        tap(submit);
        assertEquals("支付宝格式错误", toast());
        // A plain name is refused as an Alipay account, while an email address passes here and a
        // phone number passes in the next test.
        type(form, R.id.et_alipay_account, "zhangsan@example.com");
        tap(submit);
        assertEquals("手机格式错误", toast());
        type(form, R.id.et_phone, HOST);
        tap(submit);
        awaitToast("绑定成功");
        assertTrue(form.isFinishing());
        // The bound account is stored under the host's id.
        Store.WithdrawInfo bound = server.store.withdrawInfos.get(host.id);
        assertEquals("张三", bound.real_name);
        assertEquals("zhangsan@example.com", bound.alipay_account);
    }

    @Test
    public void changingTheAccountNeedsThePhoneCode() {
        Store.WithdrawInfo info = bindAccount();
        MineIncomeActivity income = openIncome();
        // The income screen shows the bound account starting with its first three characters.
        await(() -> text(income, R.id.tv_bind_account).startsWith(info.alipay_account.substring(0, 3)));
        tap(income.findViewById(R.id.rl_bindCar));
        BindCardVerificationActivity verify = launch(BindCardVerificationActivity.class,
                awaitScreen(BindCardVerificationActivity.class));
        tap(verify.findViewById(R.id.tv_send_verify_code));
        awaitToast("短信发送成功");
        // codeFor reads the code the server sent to the host's phone, so a wrong code can be tried
        // first.
        String code = codeFor(HOST);
        type(verify, R.id.et_verify, "abcd");
        tap(verify.findViewById(R.id.btn_next));
        awaitToast("验证码错误");
        type(verify, R.id.et_verify, code);
        tap(verify.findViewById(R.id.btn_next));
        // A correct code closes the verification screen and opens the account form in edit mode.
        Intent change = awaitStarted();
        assertTrue(verify.isFinishing());

        CashAccoutActivity form = launch(CashAccoutActivity.class, change);
        assertEquals("修改", text(form, R.id.bt_submit));
        type(form, R.id.et_alipay_account, "13900000000");
        tap(form.findViewById(R.id.bt_submit));
        awaitToast("更新成功");
        Store.WithdrawInfo changed = server.store.withdrawInfos.get(server.store.byPhone(HOST).id);
        // The update keeps the same record id and real name and changes only the Alipay account.
        assertEquals(info.id, changed.id);
        assertEquals("13900000000", changed.alipay_account);
        assertEquals(info.real_name, changed.real_name);
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterTheCountdown() {
        bindAccount();
        MineIncomeActivity income = openIncome();
        await(() -> text(income, R.id.tv_bind_account).startsWith("zha"));
        tap(income.findViewById(R.id.rl_bindCar));
        BindCardVerificationActivity verify = launch(BindCardVerificationActivity.class,
                awaitScreen(BindCardVerificationActivity.class));
        View send = verify.findViewById(R.id.tv_send_verify_code);
        tap(send);
        awaitToast("短信发送成功");
        // The send button stays disabled during the 60-second countdown, and after 60 seconds of
        // main-looper time it is enabled again with its original label.
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", text(verify, R.id.tv_send_verify_code));
        assertTrue(send.isEnabled());
    }

    @Test
    public void withdrawingTakesTheAmountFromTheBalance() {
        Account host = server.store.byPhone(HOST);
        WithDrawActivity withdraw = openWithdraw();
        type(withdraw, R.id.et_withdraw_money, "150");
        tap(withdraw.findViewById(R.id.bt_confirm));
        awaitToast("提现操作成功,3-5个工作日到账");
        assertTrue(withdraw.isFinishing());
        assertEquals(1, server.store.withdrawals.size());
        // Slot 1 of a withdrawal holds the amount. The balance falls from 198 to 198 − 150 = 48.
        assertEquals(150.0, (Double) server.store.withdrawals.get(0)[1], 0);
        assertEquals(48, host.balance, 0);
    }

    @Test
    public void withdrawalBelowOneHundredOrAboveTheBalanceIsRefused() {
        Account host = server.store.byPhone(HOST);
        WithDrawActivity withdraw = openWithdraw();
        type(withdraw, R.id.et_withdraw_money, "80");
        tap(withdraw.findViewById(R.id.bt_confirm));
        // 80 is below the 100 minimum, and 300 is above the 198 the screen was opened with.
        assertEquals("最低提现金额100元", toast());
        type(withdraw, R.id.et_withdraw_money, "300");
        tap(withdraw.findViewById(R.id.bt_confirm));
        assertEquals("请填写正确金额", toast());

        host.balance = 120;   // spent elsewhere since the screen opened: the server checks again
        type(withdraw, R.id.et_withdraw_money, "150");
        tap(withdraw.findViewById(R.id.bt_confirm));
        // The screen still holds 198, so 150 is sent, and the server refuses it against the
        // balance of 120.
        awaitToast("提现金额不能超过可提现余额120.00元");
        assertFalse(withdraw.isFinishing());
        assertTrue(server.store.withdrawals.isEmpty());
        assertEquals(120, host.balance, 0);
    }

    @Test
    public void confirmSendsOneWithdrawalAtATime() {
        Account host = server.store.byPhone(HOST);
        WithDrawActivity withdraw = openWithdraw();
        View confirm = withdraw.findViewById(R.id.bt_confirm);
        type(withdraw, R.id.et_withdraw_money, "150");
        // The server balance drops below 150 only after the screen opened, so the first tap is
        // refused by the server and not by the screen.
        host.balance = 120;
        tap(confirm);
        awaitToast("提现金额不能超过可提现余额120.00元");
        host.balance = 400;
        tap(confirm);                        // open again after the refusal
        assertFalse(confirm.isEnabled());    // and closed while this request is under way
        awaitToast("提现操作成功,3-5个工作日到账");
        assertEquals(1, server.store.withdrawals.size());
    }

    @Test
    public void aLonePointIsNoAmount() {
        WithDrawActivity withdraw = openWithdraw();
        type(withdraw, R.id.et_withdraw_money, ".");
        tap(withdraw.findViewById(R.id.bt_confirm));
        // A lone point parses as no amount and gets the same toast as an amount out of range.
        assertEquals("请填写正确金额", toast());
        assertTrue(server.store.withdrawals.isEmpty());
    }

    /** The host's income screen, from the Mine tab, once its figures have loaded. */
    /** From Mine, the recharge screen with its tiers loaded and the tier at index picked. */
    private static ChargeActivity openChargeAt(int index) {
        tap(mine.findViewById(R.id.bt_charge));
        ChargeActivity charge = launch(ChargeActivity.class, awaitStarted());
        RecyclerView tiers = (RecyclerView) charge.findViewById(R.id.rv_charge);
        // The tap waits until every configured tier has a row, so the index falls on the right
        // one.
        await(() -> tiers.getChildCount() == server.store.config.recharge.size());
        tap(tiers.getChildAt(index));
        return charge;
    }

    private static MineIncomeActivity openIncome() {
        openMine(HOST);
        tap(mine.findViewById(R.id.get_cash));
        MineIncomeActivity income = launch(MineIncomeActivity.class, awaitStarted());
        // The screen counts as loaded once the withdrawable amount has text.
        await(() -> !text(income, R.id.tv_get_cash).isEmpty());
        return income;
    }

    /** The withdrawal screen of a host who earned 198.00 in gifts and has a bound account. */
    private static WithDrawActivity openWithdraw() {
        giftPay(MEMBER, server.store.byPhone(HOST), "6", 2);
        Store.WithdrawInfo info = bindAccount();
        MineIncomeActivity income = openIncome();
        await(() -> text(income, R.id.tv_bind_account).startsWith(info.alipay_account.substring(0, 3)));
        // With no other income or spending, the gifts' 198.00 is both what can be withdrawn and
        // the money extra passed to the withdrawal screen.
        assertEquals("198.00", text(income, R.id.tv_get_cash));
        tap(income.findViewById(R.id.bt_share));
        Intent open = awaitStarted();
        assertEquals("198.00", open.getStringExtra("money"));
        return launch(WithDrawActivity.class, open);
    }

    /** A withdrawal account the host bound earlier. */
    private static Store.WithdrawInfo bindAccount() {
        // The record goes straight into the store under the host's id, so no form has to be filled
        // in.
        Store.WithdrawInfo info = new Store.WithdrawInfo();
        info.id = "1";
        info.real_name = "张三";
        info.id_card = "110101199003074514";
        info.alipay_account = "zhangsan@example.com";
        info.phone = HOST;
        server.store.withdrawInfos.put(server.store.byPhone(HOST).id, info);
        return info;
    }

    /** The host, with a page of income and one of spending, signed in and in the app. */
    private static void openHistoryAsHost() {
        // Earnings of 198.00 and one spent gift give each history page at least one row.
        giftPay(MEMBER, server.store.byPhone(HOST), "6", 2);
        giftPay(HOST, server.store.byPhone("13800000002"), "1", 1);
        signIn(HOST);
        // The intent that enterApp returns is not needed: the history screen is built afterwards
        // without one.
        enterApp();
    }

    /** The view of the history page of type 1 (income) or 2 (spending). */
    private static View page(BenifitHistoryActivity history, int type) {
        // A one-slot array carries the view out of the lambda, which can only capture effectively
        // final locals. The wait ends once the fragment with the matching type argument has a
        // view.
        View[] view = new View[1];
        await(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (f instanceof IncomeFragment && f.getArguments().getInt("type") == type) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }
}
