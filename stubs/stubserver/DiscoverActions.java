/*
 * Part of a stand-in for the app's server, which can't be had: the home page, section lists, rankings,
 * search, people nearby and a host's order switch (JOBS.md §8 rows 18-24). Every list leaves out the caller,
 * the accounts the caller has blocked and banned accounts; pages hold 10 rows.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ChatServer.obj;

final class DiscoverActions {
    static final int PAGE = 10;
    private static final int SECTION_SIZE = 6;

    /** The home sections: type, title, flag ("1" makes the app use its other row layout). */
    private static final String[][] SECTIONS = {
            {"3", "热门推荐", "0"},
            {"4", "新人驾到", "1"},
            {"5", "活跃播主", "0"},
    };

    static void register(ChatServer s) {
        final Store st = s.store;
        final Config cf = st.config;

        s.on("hotTag", c -> cf.hotTags);
        s.on("homeListNew", c -> {
            Account me = c.user();
            List<Map<String, Object>> sections = new ArrayList<>();
            for (String[] sec : SECTIONS) {
                List<Map<String, Object>> members = new ArrayList<>();
                List<Account> list = ranked(st, me, sec[0]);
                for (Account a : list.subList(0, Math.min(SECTION_SIZE, list.size()))) {
                    members.add(obj("id", a.id, "nick_name", a.nick_name, "self_desc", a.self_desc,
                            "avatar_url", a.avatar_url, "avatar_url_flag", a.avatar_url_flag,
                            "header_default", a.header_default));
                }
                sections.add(obj("title", sec[1], "type", sec[0], "flag", sec[2], "list", members));
            }
            return obj("banner", cf.banners, "list", sections);
        });
        s.on("innerList", c -> {
            Account me = c.user();
            List<Account> list = ranked(st, me, c.need("type"));
            if (list == null) throw new Reply("200001", "列表类型不正确");
            return views(page(list, c.page()), me);
        });
        s.on("searchHint", c -> {
            Account me = c.user();
            String key = c.param("keywords", "").trim();
            List<Map<String, Object>> hints = new ArrayList<>();
            if (key.isEmpty()) return hints;
            for (Account a : hosts(st, me)) {
                if (a.nick_name != null && a.nick_name.contains(key)) hints.add(obj("id", a.id, "nick_name", a.nick_name));
                if (hints.size() == PAGE) break;
            }
            return hints;
        });
        s.on("searchBozhuList", c -> {
            Account me = c.user();
            String key = c.param("keywords", "").trim();
            if (key.isEmpty()) throw new Reply("200001", "请输入搜索内容");
            List<Account> found = new ArrayList<>();
            for (Account a : hosts(st, me)) {
                Config.Skill skill = cf.skill(a.service_skill);
                if (contains(a.nick_name, key) || a.id.contains(key) || skill != null && contains(skill.skill, key)
                        || contains(a.self_desc, key) || contains(a.city, key)) {
                    found.add(a);
                }
            }
            return views(page(found, c.page()), me);
        });
        s.on("peopleNearby", c -> {
            final Account me = c.user();
            List<Account> list = hosts(st, me);
            if (me.located()) {
                Collections.sort(list, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        if (a.located() != b.located()) return a.located() ? -1 : 1;   // unknown places last
                        return a.located() ? Double.compare(a.km(me), b.km(me)) : 0;
                    }
                });
            }
            return views(page(list, c.page()), me);
        });
        s.on("turnOnOffOrder", c -> {
            Account me = c.user();
            if (!"1".equals(me.role)) throw new Reply("200001", "您还不是播主");
            String status = c.need("order_status");
            if (!"1".equals(status) && !"2".equals(status)) throw new Reply("200001", "接单状态不正确");
            me.order_status = Integer.parseInt(status);
            return obj("order_status", status);
        });
    }

    /** Accounts me may see in lists: not me, not blocked by me, not banned. */
    static boolean visible(Account a, Account me) {
        return a != me && !me.blocks.containsKey(a.id) && !"5".equals(a.status);
    }

    /** Visible hosts (role "1") in store order. */
    static List<Account> hosts(Store st, Account me) {
        List<Account> list = new ArrayList<>();
        for (Account a : st.accounts.values()) {
            if ("1".equals(a.role) && visible(a, me)) list.add(a);
        }
        return list;
    }

    /**
     * The list of an innerList / home section type, best first; null for an unknown type.
     * 1 charm (gift value received), 2 patrons (money spent, ordinary members), 3 recommended (income, then
     * calls), 4 newcomers (newest first), 5 active (idle, busy, do-not-disturb, offline; then latest login).
     */
    static List<Account> ranked(Store st, Account me, String type) {
        final Map<String, Double> score = new HashMap<>();
        List<Account> list;
        switch (type) {
            case "1":
                list = hosts(st, me);
                for (Store.MoneyEntry e : st.moneyEntries) {
                    if (e.income && "gift".equals(e.what)) add(score, e.accountId, e.money);
                }
                break;
            case "2":
                list = new ArrayList<>();
                for (Account a : st.accounts.values()) {
                    if (!"1".equals(a.role) && visible(a, me)) list.add(a);
                }
                for (Store.MoneyEntry e : st.moneyEntries) {
                    if (!e.income) add(score, e.accountId, e.money);
                }
                break;
            case "3":
                list = hosts(st, me);
                final Map<String, Double> calls = new HashMap<>();
                for (Store.CallRecord r : st.callRecords) add(calls, r.bozhuId, 1);
                Collections.sort(list, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        int byIncome = Double.compare(b.income, a.income);
                        return byIncome != 0 ? byIncome : Double.compare(get(calls, b.id), get(calls, a.id));
                    }
                });
                return list;
            case "4":
                list = hosts(st, me);
                Collections.sort(list, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        int byTime = Long.compare(b.registered, a.registered);
                        return byTime != 0 ? byTime : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
                    }
                });
                return list;
            case "5":
                list = hosts(st, me);
                Collections.sort(list, new Comparator<Account>() {
                    @Override
                    public int compare(Account a, Account b) {
                        int byStatus = a.status.compareTo(b.status);
                        return byStatus != 0 ? byStatus : b.last_log_time.compareTo(a.last_log_time);
                    }
                });
                return list;
            default:
                return null;
        }
        Collections.sort(list, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                return Double.compare(get(score, b.id), get(score, a.id));
            }
        });
        return list;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static List<Account> views(List<Account> list, Account me) {
        List<Account> out = new ArrayList<>();
        for (Account a : list) out.add(a.viewFor(me));
        return out;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    private static void add(Map<String, Double> m, String id, double v) {
        m.put(id, get(m, id) + v);
    }

    private static double get(Map<String, Double> m, String id) {
        Double v = m.get(id);
        return v == null ? 0 : v;
    }
}
