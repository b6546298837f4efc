/*
 * Part of a stand-in for the app's server, which can't be had: a member's profile and received gifts,
 * follow/block, reports, call charging and history, and notices (JOBS.md §8 rows 25-29, 32-34, 55, 56).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ChatServer.cents;
import static stubserver.ChatServer.money;
import static stubserver.ChatServer.number;
import static stubserver.ChatServer.obj;

final class MemberActions {

    static void register(ChatServer s) {
        final Store st = s.store;
        final Config cf = st.config;

        s.on("showMemberInfo", c -> {
            Account me = c.user();
            return member(c).viewFor(me);
        });
        s.on("bozhuGiftList", c -> {
            c.user();
            Account m = member(c);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.MoneyEntry e : st.moneyEntries) {
                if (e.income && "gift".equals(e.what) && m.id.equals(e.accountId)) {
                    Integer n = counts.get(e.giftId);
                    counts.put(e.giftId, (n == null ? 0 : n) + e.giftNumber);
                }
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Config.Gift g : cf.gifts) {
                Integer n = counts.get(g.id);
                if (n == null) continue;
                gifts.add(obj("id", g.id, "gift_id", g.id, "gift_name", g.gift_name,
                        "gift_price", money(number(g.gift_price)), "gift_number", String.valueOf(n), "gift_pic", g.gift_pic));
            }
            return gifts;
        });
        s.on("pullBlackAttention", c -> {
            Account me = c.user();
            Account m = member(c);
            String type = type(c);
            if (m == me) throw new Reply("200001", "1".equals(type) ? "不能关注自己" : "不能拉黑自己");
            if ("1".equals(type)) {
                if (me.follows.putIfAbsent(m.id, Store.now()) == null) {
                    st.notice(m.id, "0", "新的关注", displayName(me) + " 关注了你");
                }
            } else {
                me.blocks.putIfAbsent(m.id, Store.now());
                me.follows.remove(m.id);
            }
            return null;
        });
        s.on("removeBind", c -> {
            Account me = c.user();
            Account m = member(c);
            if ("1".equals(type(c))) me.follows.remove(m.id);
            else me.blocks.remove(m.id);
            return null;
        });
        s.on("reportMember", c -> {
            Account me = c.user();
            Account m = member(c);
            if (m == me) throw new Reply("200001", "不能举报自己");
            Store.Report r = new Store.Report();
            r.reporterId = me.id;
            r.memberId = m.id;
            r.type = c.param("type", "");
            r.imageUrl = c.param("image_url", "");
            r.message = c.param("message", "");
            st.reports.add(r);
            return null;
        });
        s.on("mineCallList", c -> {
            Account me = c.user();
            List<Store.CallRecord> mine = new ArrayList<>();
            for (int i = st.callRecords.size() - 1; i >= 0; i--) {
                Store.CallRecord r = st.callRecords.get(i);
                if (me.id.equals(r.liaoyouId) || me.id.equals(r.bozhuId)) mine.add(r);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.CallRecord r : DiscoverActions.page(mine, c.page())) {
                Account other = st.accounts.get(me.id.equals(r.liaoyouId) ? r.bozhuId : r.liaoyouId);
                rows.add(obj("sponsor_id", r.sponsorId, "liaoyou_id", r.liaoyouId, "bozhu_id", r.bozhuId,
                        "avatar_url", other.avatar_url, "avatar_url_flag", other.avatar_url_flag,
                        "birthday", other.birthday, "nick_name", other.nick_name, "add_time", r.addTime,
                        // the call history shows "2" as video, anything else as voice
                        "call_type", "1".equals(r.callType) ? "2" : "1",
                        "call_status", r.callStatus, "duration", String.valueOf(r.duration)));
            }
            return rows;
        });
        s.on("callPay", c -> {
            Account me = c.user();
            Account host = member(c);
            String type = callType(c);
            if (host == me) throw new Reply("200001", "不能和自己通话");
            if (!"1".equals(host.role)) throw new Reply("200001", "对方不是播主");
            double price = number("1".equals(type) ? host.video_unit_price : host.voice_unit_price);
            if (me.balance < price) throw new Reply("200001", "余额不足，请充值");
            me.balance = cents(me.balance - price);
            host.income = cents(host.income + price);
            host.balance = cents(host.balance + price);   // earnings are withdrawable (mineIncomeInfo money)
            Store.MoneyEntry pay = st.money(me.id, host.id, false, "call", price);
            Store.MoneyEntry earn = st.money(host.id, me.id, true, "call", price);
            pay.callType = earn.callType = type;
            pay.duration = earn.duration = 60;
            Store.CallRecord r = openCall(st, me.id, host.id, type);
            if (r == null) r = st.newCall(me.id, host.id, me.id, type);
            r.charged = cents(r.charged + price);
            return new LinkedHashMap<String, Object>();
        });
        s.on("callPayRecord", c -> {
            Account me = c.user();
            Account m = member(c);
            String type = callType(c);
            if (m == me) throw new Reply("200001", "不能和自己通话");
            int duration = (int) Math.max(0, number(c.need("duration")));
            boolean hostIsMe = "1".equals(me.role) && !"1".equals(m.role);
            String liaoyou = hostIsMe ? m.id : me.id, bozhu = hostIsMe ? me.id : m.id;
            Store.CallRecord r = openCall(st, liaoyou, bozhu, type);
            if (r == null) r = st.newCall(liaoyou, bozhu, me.id, type);
            r.open = false;
            r.duration = duration;
            r.callStatus = duration > 0 ? "0" : "1";
            if (duration > 0) {
                Account b = st.accounts.get(bozhu);
                b.this_week_duration = String.valueOf((int) number(b.this_week_duration) + duration);
            } else {
                st.notice(m.id, "0", "未接来电", displayName(me) + " 在 " + r.addTime + " 给你打过"
                        + ("1".equals(type) ? "视频" : "语音") + "电话");
            }
            return obj("call_id", r.id);
        });
        s.on("mineNotice", c -> {
            Account me = c.user();
            st.welcome(me);
            String type = c.param("type", "0");
            List<Store.Notice> mine = new ArrayList<>();
            for (int i = st.noticeList.size() - 1; i >= 0; i--) {
                Store.Notice n = st.noticeList.get(i);
                if (me.id.equals(n.accountId) && type.equals(n.type)) mine.add(n);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Notice n : DiscoverActions.page(mine, c.page())) {
                rows.add(obj("id", n.id, "title", n.title, "message", n.message, "add_time", n.addTime, "is_read", n.isRead));
            }
            return rows;
        });
        s.on("setNoticeRead", c -> {
            Account me = c.user();
            st.welcome(me);
            String type = c.param("type", "0");
            for (Store.Notice n : st.noticeList) {
                if (me.id.equals(n.accountId) && type.equals(n.type)) n.isRead = "1";
            }
            return null;
        });
    }

    /** The account named by memberId. */
    private static Account member(Call c) throws Reply {
        Account m = c.server().store.accounts.get(c.need("memberId"));
        if (m == null) throw new Reply("200001", "用户不存在");
        return m;
    }

    /** type "1" (follow) or "2" (block). */
    private static String type(Call c) throws Reply {
        String t = c.need("type");
        if (!"1".equals(t) && !"2".equals(t)) throw new Reply("200001", "类型不正确");
        return t;
    }

    /** callType "1" video or "2" voice. */
    private static String callType(Call c) throws Reply {
        String t = c.need("callType");
        if (!"1".equals(t) && !"2".equals(t)) throw new Reply("200001", "通话类型不正确");
        return t;
    }

    /** The latest call of this pair and type that callPay opened and callPayRecord has not closed. */
    private static Store.CallRecord openCall(Store st, String liaoyou, String bozhu, String type) {
        for (int i = st.callRecords.size() - 1; i >= 0; i--) {
            Store.CallRecord r = st.callRecords.get(i);
            if (r.open && r.liaoyouId.equals(liaoyou) && r.bozhuId.equals(bozhu) && r.callType.equals(type)) return r;
        }
        return null;
    }

    private static String displayName(Account a) {
        return a.nick_name == null || a.nick_name.isEmpty() ? "用户" + a.id : a.nick_name;
    }
}
