/*
 * Part of a stand-in for the app's server, which can't be had: one account. Its public non-transient
 * fields are the app's UserData JSON; transient fields are server-only state and are never sent.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Account implements Cloneable {
    public String id;
    public String nick_name = "";
    public String gender = "0";                 // 0 unset, 1 male, 2 female
    public String birthday = "";                // yyyy-MM-dd
    public String city = "";
    public String province = "";
    public String self_desc = "";
    public String avatar_url = "";
    public String avatar_url_flag = "1";        // 0/1 approved, 2 rejected, 3 under review
    public String header_default = "./Public/header/default/default.jpg";
    public String pic_url = "";                 // "p1;p2;"
    public String pic_url_flag = "1";
    public String role = "0";                   // 1 host, 2 rejected, 3 pending, 0 ordinary
    public String status = "1";                 // 1 idle, 2 busy, 3 do-not-disturb, 4 offline, 5 banned
    public String service_method = "";          // 1 video, 2 voice
    public String service_skill = "";
    public String voice_unit_price = "";
    public String video_unit_price = "";
    public String voice_desc = "";
    public String voice_desc_duration = "0";
    public String last_log_time = "";
    public String connection_rate = "100";      // viewFor: answered share of the last 7 days' calls, if any
    public String by_guanzhu_num;               // filled by viewFor
    public String gift_num = "0";
    public String _7_days_income;               // filled by viewFor
    public String this_week_duration = "0";     // seconds
    public String money;                        // filled by viewFor
    public String msg;                          // the next six are filled by viewFor from config.prices
    public String msg_free;
    public String distance;                     // filled by viewFor
    public String phone;
    public String voice;
    public String video;
    public String zhujiao_voice;
    public String zhujiao_video;
    public int order_status;                    // 2 taking orders
    public int is_guanzhu;                      // filled by viewFor

    public transient String password;           // md5 hex
    public transient String token;              // the current one; older ones answer 300001
    public transient String openid;
    public transient double balance;
    public transient double income;             // all income so far
    public transient double lat, lng;
    /** The members this one follows and blocks: id → add_time (pullBlackAttention). */
    public transient Map<String, String> follows = new LinkedHashMap<>(), blocks = new LinkedHashMap<>();
    public transient long registered = System.currentTimeMillis();
    transient Store store;

    /** A copy for viewer (may be null) to read: balance, counters, follow flag, distance, price ranges filled in. */
    public Account viewFor(Account viewer) {
        Account v;
        try {
            v = (Account) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        v.money = String.format(Locale.US, "%.2f", balance);
        v._7_days_income = String.format(Locale.US, "%.2f", weekIncome());
        int calls = 0, answered = 0;
        for (Store.CallRecord r : store.callRecords) {
            if (id.equals(r.bozhuId) && Store.inLast7Days(r.addTime)) {
                calls++;
                if (r.duration > 0) answered++;
            }
        }
        if (calls > 0) v.connection_rate = String.valueOf(Math.round(100f * answered / calls));
        v.by_guanzhu_num = String.valueOf(followers().size());
        v.is_guanzhu = viewer != null && viewer.follows.containsKey(id) ? 1 : 0;
        v.distance = viewer == null || viewer == this || !located() || !viewer.located() ? ""
                : String.format(Locale.US, "%.1f", km(viewer));
        if (viewer != this) v.phone = null;
        Config.Prices p = store.config.prices;
        v.video = p.video;
        v.voice = p.voice;
        v.msg = p.msg;
        v.msg_free = p.msg_free;
        v.zhujiao_video = p.zhujiao_video;
        v.zhujiao_voice = p.zhujiao_voice;
        return v;
    }

    /** Income of the last 7 days. */
    double weekIncome() {
        double sum = 0;
        for (Store.MoneyEntry e : store.moneyEntries) {
            if (e.income && id.equals(e.accountId) && Store.inLast7Days(e.addTime)) sum += e.money;
        }
        return sum;
    }

    /** The members who follow this one: id → add_time of their follow. */
    Map<String, String> followers() {
        Map<String, String> fans = new LinkedHashMap<>();
        for (Account a : store.accounts.values()) {
            if (a.follows.containsKey(id)) fans.put(a.id, a.follows.get(id));
        }
        return fans;
    }

    boolean located() {
        return lat != 0 || lng != 0;
    }

    /** Great-circle distance in km. */
    double km(Account o) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(o.lat);
        double dp = p2 - p1, dl = Math.toRadians(o.lng - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // --- invitations (MineActions) ---
    public transient String inviterId;          // the account that invited this one (inviteIncome); the app's sign-up sends none
}
