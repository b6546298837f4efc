/*
 * Part of a stand-in for the app's server, which can't be had: the Mine tab's lists, recharge orders,
 * income and withdrawal, received gifts, sharing, feedback and gift payment (JOBS.md §8 rows 30, 31, 35-48,
 * 52-54). No payment can happen here: orders stay unpaid until a test calls Store.markPaid(outTradeNo).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubserver.ChatServer.cents;
import static stubserver.ChatServer.money;
import static stubserver.ChatServer.number;
import static stubserver.ChatServer.obj;
import static stubserver.DiscoverActions.page;

final class MineActions {
    private static final String WX_APPID = "wx00000000stub0000";
    private static final String WX_MCH_ID = "1900000000";

    static void register(ChatServer s) {
        final Store st = s.store;
        final Config cf = st.config;

        s.on("mineBind", c -> {
            Account me = c.user();
            String type = c.need("type");
            // 1 the members I follow, 2 my blacklist, 3 the members who follow me (by_guanzhu_num)
            final Map<String, String> times;
            if ("1".equals(type)) times = me.follows;
            else if ("2".equals(type)) times = me.blocks;
            else if ("3".equals(type)) times = me.followers();
            else throw new Reply("200001", "类型不正确");
            List<Account> rows = new ArrayList<>();
            for (String id : times.keySet()) {
                Account a = st.accounts.get(id);
                if (a != null) rows.add(a);
            }
            Collections.sort(rows, new Comparator<Account>() {
                @Override
                public int compare(Account a, Account b) {
                    int byTime = times.get(b.id).compareTo(times.get(a.id));
                    return byTime != 0 ? byTime : Long.compare(Long.parseLong(a.id), Long.parseLong(b.id));
                }
            });
            List<Map<String, Object>> data = new ArrayList<>();
            for (Account a : page(rows, c.page())) {
                data.add(obj("user_id", a.id, "nick_name", a.nick_name, "birthday", a.birthday, "city", a.city,
                        "add_time", times.get(a.id), "avatar_url", a.avatar_url,
                        "avatar_url_flag", a.avatar_url_flag, "header_default", a.header_default));
            }
            return data;
        });

        s.on("getRechargeMoney", c -> cf.recharge);
        s.on("wechatRecharge", c -> {
            Account me = c.user();
            Config.Recharge tier = tier(cf, c);
            String no = st.newTradeNo();
            st.orders.add(new Object[]{no, tier, me, Boolean.FALSE});
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The prepay id is made from the trade number, whereas WeChat Pay hands out prepay ids
            // only from its own unified-order call, so the WeChat SDK in the app gets no order it
            // could pay.
            String prepay = "wx" + no;
            long timestamp = System.currentTimeMillis() / 1000;
            // The signature covers only these six fields, while WeChat Pay's MD5 signing also
            // appends the merchant's API key before hashing, so WeChat would reject this
            // signature.
            String sign = Store.md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + WX_MCH_ID + "&prepayid=" + prepay + "&timestamp=" + timestamp).toUpperCase(Locale.US);
            return obj("appid", WX_APPID, "partnerid", WX_MCH_ID, "prepayid", prepay, "noncestr", nonce,
                    "timestamp", timestamp, "sign", sign, "package", "Sign=WXPay", "outTradeNo", no);
        });
        s.on("wechatQueryOrder", c -> {
            Account me = c.user();
            String no = c.need("outTradeNo");
            Object[] order = null;
            for (Object[] o : st.orders) {
                if (no.equals(o[0]) && o[2] == me) order = o;
            }
            if (order == null) throw new Reply("200001", "订单不存在");
            boolean paid = (Boolean) order[3];
            String fee = String.valueOf(Math.round(((Config.Recharge) order[1]).money * 100));
            Map<String, Object> data = obj("return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                    "appid", WX_APPID, "mch_id", WX_MCH_ID, "out_trade_no", no, "trade_type", "APP",
                    "trade_state", paid ? "SUCCESS" : "NOTPAY", "total_fee", fee, "fee_type", "CNY");
            if (paid) data.put("cash_fee", fee);
            return data;
        });
        s.on("alipayRecharge", c -> {
            Account me = c.user();
            Config.Recharge tier = tier(cf, c);
            String no = st.newTradeNo();
            st.orders.add(new Object[]{no, tier, me, Boolean.FALSE});
            // This info string carries no signature, while the Alipay app SDK needs a signed order
            // string, so no Alipay payment can start from it.
            return obj("sn", no, "info", "out_trade_no=" + no + "&total_amount=" + money(tier.money)
                    + "&subject=充值" + money(tier.money) + "元");
        });

        s.on("mineIncomeInfo", c -> {
            Account me = c.user();
            double today = 0;
            String day = Store.now().substring(0, 10);
            for (Store.MoneyEntry e : st.moneyEntries) {
                if (e.income && me.id.equals(e.accountId) && e.addTime.startsWith(day)) today += e.money;
            }
            return obj("all_income", money(me.income), "_7_days_income", money(me.weekIncome()),
                    "money", money(me.balance), "today_income", money(today));
        });
        s.on("mineIncomeList", c -> {
            Account me = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.MoneyEntry e : page(entries(st, me, true), c.page())) {
                Account m = st.accounts.get(e.otherId);
                boolean gift = "gift".equals(e.what);
                Config.Gift g = gift ? gift(cf, e.giftId) : null;
                list.add(obj("member_id", m.id, "member_nick_name", m.nick_name, "member_avatar_url", m.avatar_url,
                        "member_avatar_url_flag", m.avatar_url_flag, "member_header_default", m.header_default,
                        "member_money", money(e.money), "income_type", gift ? "1" : "1".equals(e.callType) ? "2" : "3",
                        "invite_type", "", "duration", gift ? "" : String.valueOf(e.duration),
                        "gift_name", g == null ? "" : g.gift_name, "gift_number", gift ? String.valueOf(e.giftNumber) : "",
                        "gift_price", g == null ? "" : money(number(g.gift_price)), "recharge_type", "",
                        "add_time", e.addTime));
            }
            return obj("all_income", money(me.income), "_7_days_income", money(me.weekIncome()), "list", list);
        });
        s.on("minePayList", c -> {
            Account me = c.user();
            List<Store.MoneyEntry> mine = entries(st, me, false);
            double all = 0, week = 0;
            for (Store.MoneyEntry e : mine) {
                all += e.money;
                if (Store.inLast7Days(e.addTime)) week += e.money;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.MoneyEntry e : page(mine, c.page())) {
                Account m = st.accounts.get(e.otherId);
                boolean gift = "gift".equals(e.what);
                Config.Gift g = gift ? gift(cf, e.giftId) : null;
                list.add(obj("liaoyou_id", m.id, "liaoyou_nick_name", m.nick_name, "liaoyou_avatar_url", m.avatar_url,
                        "liaoyou_avatar_url_flag", m.avatar_url_flag, "liaoyou_header_default", m.header_default,
                        "money", money(e.money), "pay_type", gift ? "1" : "1".equals(e.callType) ? "2" : "3",
                        "duration", gift ? "" : String.valueOf(e.duration),
                        "gift_name", g == null ? "" : g.gift_name, "gift_number", gift ? String.valueOf(e.giftNumber) : "",
                        "gift_price", g == null ? "" : money(number(g.gift_price)), "add_time", e.addTime));
            }
            return obj("all_pay", money(all), "_7_days_pay", money(week), "list", list);
        });

        s.on("getWithdrawInfo", c -> obj("info", st.withdrawInfos.get(c.user().id)));
        s.on("incomeWithdrawRulesMsg", c -> obj("rules", cf.rules));
        s.on("verifyPhoneCode", c -> {
            c.user();
            String phone = c.need("phone");
            String code = c.need("phoneCode");
            if (!st.checkCode(phone, code)) throw new Reply("200001", "验证码错误");
            return obj("status", "1");
        });
        s.on("bindWithdrawInfo", c -> {
            Account me = c.user();
            Store.WithdrawInfo info = new Store.WithdrawInfo();
            fill(c, info);
            if (st.withdrawInfos.containsKey(me.id)) throw new Reply("200001", "已绑定提现账户，请修改");
            info.id = st.newWithdrawInfoId();
            st.withdrawInfos.put(me.id, info);
            return null;
        });
        s.on("updateWithdrawInfo", c -> {
            Account me = c.user();
            Store.WithdrawInfo info = st.withdrawInfos.get(me.id);
            String id = c.need("id");
            if (info == null || !info.id.equals(id)) throw new Reply("200001", "提现账户不存在");
            Store.WithdrawInfo fresh = new Store.WithdrawInfo();
            fill(c, fresh);
            fresh.id = info.id;
            st.withdrawInfos.put(me.id, fresh);
            return null;
        });
        s.on("withdraw", c -> {
            Account me = c.user();
            double amount;
            try {
                amount = Double.parseDouble(c.need("money").trim());
            } catch (NumberFormatException e) {
                throw new Reply("200001", "提现金额格式不正确");
            }
            if (Double.isNaN(amount) || Double.isInfinite(amount)) throw new Reply("200001", "提现金额格式不正确");
            amount = cents(amount);
            if (amount < 100) throw new Reply("200001", "单次提现金额不低于100元");
            if (amount > cents(me.balance)) throw new Reply("200001", "提现金额不能超过可提现余额" + money(me.balance) + "元");
            Store.WithdrawInfo to = st.withdrawInfos.get(me.id);
            if (to == null) throw new Reply("200001", "请先绑定提现账户");
            me.balance = cents(me.balance - amount);
            st.withdrawals.add(new Object[]{me, amount, to, Store.now()});
            return null;
        });

        s.on("mineGift", c -> {
            Account me = c.user();
            List<Store.MoneyEntry> gifts = new ArrayList<>();
            int count = 0;
            double value = 0;
            for (Store.MoneyEntry e : entries(st, me, true)) {
                if (!"gift".equals(e.what)) continue;
                gifts.add(e);
                count += e.giftNumber;
                value += e.money;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.MoneyEntry e : page(gifts, c.page())) {
                Account m = st.accounts.get(e.otherId);
                Config.Gift g = gift(cf, e.giftId);
                list.add(obj("gift_id", e.giftId, "gift_name", g == null ? "" : g.gift_name,
                        "gift_number", String.valueOf(e.giftNumber),
                        "gift_price", money(g == null ? e.money / Math.max(1, e.giftNumber) : number(g.gift_price)),
                        "gift_pic", g == null ? "" : g.gift_pic, "member_money", money(e.money),
                        "liaoyou_id", m.id, "liaoyou_nick_name", m.nick_name, "liaoyou_avatar_url", m.avatar_url,
                        "liaoyou_avatar_url_flag", m.avatar_url_flag, "liaoyou_header_default", m.header_default,
                        "add_time", e.addTime));
            }
            return obj("gift_info", obj("gift_num", String.valueOf(count), "income_member_money", money(value)),
                    "list", list);
        });
        s.on("shareMakeMoney", c -> obj("share", cf.share));
        s.on("inviteIncome", c -> {
            Account me = c.user();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                if (!me.id.equals(a.inviterId)) continue;
                data.add(obj("member_id", a.id, "member_avatar_url", a.avatar_url,
                        "member_avatar_url_flag", a.avatar_url_flag, "member_header_default", a.header_default,
                        "member_nick_name", a.nick_name, "birthday", a.birthday,
                        "register_time", f.format(new Date(a.registered)), "member_money", money(0)));
            }
            return data;
        });
        s.on("feedback", c -> {
            Account me = c.user();
            String message = c.param("message", "").trim();
            if (message.isEmpty()) throw new Reply("200001", "请填写反馈内容");
            Store.Feedback f = new Store.Feedback();
            f.accountId = me.id;
            f.imageUrl = c.param("imageUrl", "");
            f.message = message;
            st.feedbacks.add(f);
            return null;
        });
        s.on("giftPay", c -> {
            Account me = c.user();
            Account to = st.accounts.get(c.need("liaoyouId"));
            if (to == null) throw new Reply("200001", "用户不存在");
            if (to == me) throw new Reply("200001", "不能给自己送礼物");
            Config.Gift g = gift(cf, c.need("giftId"));
            if (g == null) throw new Reply("200001", "礼物不存在");
            int n;
            try {
                n = Integer.parseInt(c.need("giftNumber").trim());
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n < 1) throw new Reply("200001", "礼物数量不正确");
            double cost = cents(number(g.gift_price) * n);
            if (me.balance < cost) throw new Reply("200001", "余额不足");
            me.balance = cents(me.balance - cost);
            to.income = cents(to.income + cost);
            to.balance = cents(to.balance + cost);   // earnings are withdrawable (mineIncomeInfo money)
            to.gift_num = String.valueOf((int) number(to.gift_num) + n);
            Store.MoneyEntry pay = st.money(me.id, to.id, false, "gift", cost);
            Store.MoneyEntry earn = st.money(to.id, me.id, true, "gift", cost);
            pay.giftId = earn.giftId = g.id;
            pay.giftNumber = earn.giftNumber = n;
            return null;
        });
    }

    /** The recharge tier named by id. */
    private static Config.Recharge tier(Config cf, Call c) throws Reply {
        String id = c.need("id");
        for (Config.Recharge r : cf.recharge) {
            if (r.id.equals(id)) return r;
        }
        throw new Reply("200001", "充值金额不存在");
    }

    private static Config.Gift gift(Config cf, String id) {
        for (Config.Gift g : cf.gifts) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** bindWithdrawInfo / updateWithdrawInfo fields, all required. */
    private static void fill(Call c, Store.WithdrawInfo info) throws Reply {
        info.real_name = c.need("realName").trim();
        info.id_card = c.need("idCard").trim();
        info.alipay_account = c.need("alipayAccount").trim();
        info.phone = c.need("phone").replace(" ", "");
    }

    /** The account's income (or pay) entries, newest first. */
    private static List<Store.MoneyEntry> entries(Store st, Account me, boolean income) {
        List<Store.MoneyEntry> mine = new ArrayList<>();
        for (int i = st.moneyEntries.size() - 1; i >= 0; i--) {
            Store.MoneyEntry e = st.moneyEntries.get(i);
            if (e.income == income && me.id.equals(e.accountId) && st.accounts.containsKey(e.otherId)) mine.add(e);
        }
        return mine;
    }
}
