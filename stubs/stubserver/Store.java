/*
 * Part of a stand-in for the app's server, which can't be had: all its state, in memory.
 * Seed accounts come from config.json's "seed" list; their password is md5("abc123").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {
    public final Map<String, Account> accounts = new LinkedHashMap<>();   // by id
    public final Config config;
    /** Recharge orders {String outTradeNo, Config.Recharge tier, Account account, Boolean paid}. */
    public final List<Object[]> orders = new ArrayList<>();
    /** Withdrawals {Account account, Double money, WithdrawInfo to, String addTime}. */
    public final List<Object[]> withdrawals = new ArrayList<>();
    final Map<String, String> tokenOwners = new HashMap<>();   // every token ever issued → account id
    private final Map<String, String> codes = new HashMap<>(); // phone → latest unused code
    private final Random random = new Random();
    private int nextId = 100001;
    private int nextUpload = 1;
    private Path uploadDir;

    public Store() {
        this(Config.load());
    }

    public Store(Config config) {
        this.config = config;
        String abc123 = md5("abc123");
        Gson gson = new Gson();
        for (JsonObject o : config.seed) {
            Account a = gson.fromJson(o, Account.class);
            a.password = abc123;
            a.lat = number(o, "lat");
            a.lng = number(o, "lng");
            a.balance = number(o, "balance");
            a.income = number(o, "income");
            if (a.last_log_time.isEmpty()) a.last_log_time = now();
            add(a);
        }
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? 0 : e.getAsDouble();
    }

    private void add(Account a) {
        a.id = String.valueOf(nextId++);
        a.store = this;
        accounts.put(a.id, a);
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) return a;
        }
        return null;
    }

    /** A new account: new id, gender "0", role "0". */
    public synchronized Account create(String phone, String passwordMd5) {
        Account a = new Account();
        a.phone = phone;
        a.password = passwordMd5;
        a.last_log_time = now();
        add(a);
        return a;
    }

    /** A new token for a; the older ones now answer 300001. */
    public synchronized String issueToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        a.token = t;
        tokenOwners.put(t, a.id);
        return t;
    }

    /** A 4-digit code for phone (SMS is not sent: it is printed). */
    public synchronized String newCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[stub-server] code for " + phone + ": " + code);
        return code;
    }

    /** True once for the latest code issued to phone. */
    public synchronized boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** Keeps the bytes in the server's upload dir; returns "./Public/uploads/<name>". */
    public synchronized String saveUpload(byte[] data, String fileName) {
        try {
            if (uploadDir == null) uploadDir = Files.createTempDirectory("stub-server-uploads");
            String name = (nextUpload++) + "_" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(uploadDir.resolve(name), data);
            return "./Public/uploads/" + name;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether a time that now() wrote lies in the last 7 days. */
    static boolean inLast7Days(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()
                    >= System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    // --- calls, money, notices and reports ---
    // A gift payment is a MoneyEntry pair (what "gift", giftId, giftNumber; income for the host, pay for the
    // giver), which bozhuGiftList, mineGift and the rankings read.

    /** One call between a member (liaoyou) and a host (bozhu): opened by callPay, closed by callPayRecord. */
    public static final class CallRecord {
        public String id, liaoyouId, bozhuId, sponsorId;
        public String callType;                 // "1" video, "2" voice
        public String callStatus = "1";         // "0" connected, "1" missed
        public int duration;                    // seconds
        public double charged;                  // paid by the member for this call so far
        public String addTime = now();
        public boolean open = true;             // callPay charged it and callPayRecord has not closed it yet
    }

    /** One money movement of one account: income (earned) or pay (spent). */
    public static final class MoneyEntry {
        public String accountId, otherId;
        public boolean income;
        public String what;                     // "call" or "gift"
        public String callType;                 // calls: "1" video, "2" voice
        public int duration;                    // calls: seconds paid for
        public String giftId;                   // gifts: config gift id
        public int giftNumber;                  // gifts: how many
        public double money;
        public String addTime = now();
    }

    /** A notice of an account: type "0" notice, "1" push. */
    public static final class Notice {
        public String id, accountId, type, title, message, addTime = now(), isRead = "0";
    }

    /** A report of a member by another (reportMember). */
    public static final class Report {
        public String reporterId, memberId, type, imageUrl, message, addTime = now();
    }

    public final List<CallRecord> callRecords = new ArrayList<>();
    public final List<MoneyEntry> moneyEntries = new ArrayList<>();
    public final List<Notice> noticeList = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private final java.util.Set<String> welcomed = new java.util.HashSet<>();
    private int nextCallId = 1, nextNoticeId = 1;

    public synchronized CallRecord newCall(String liaoyouId, String bozhuId, String sponsorId, String callType) {
        CallRecord r = new CallRecord();
        r.id = String.valueOf(nextCallId++);
        r.liaoyouId = liaoyouId;
        r.bozhuId = bozhuId;
        r.sponsorId = sponsorId;
        r.callType = callType;
        callRecords.add(r);
        return r;
    }

    public synchronized MoneyEntry money(String accountId, String otherId, boolean income, String what, double money) {
        MoneyEntry e = new MoneyEntry();
        e.accountId = accountId;
        e.otherId = otherId;
        e.income = income;
        e.what = what;
        e.money = money;
        moneyEntries.add(e);
        return e;
    }

    public synchronized Notice notice(String accountId, String type, String title, String message) {
        Notice n = new Notice();
        n.id = String.valueOf(nextNoticeId++);
        n.accountId = accountId;
        n.type = type;
        n.title = title;
        n.message = message;
        noticeList.add(n);
        return n;
    }

    /** The welcome notice of a, dated when a registered; added the first time a's notices are read. */
    public synchronized void welcome(Account a) {
        if (!welcomed.add(a.id)) return;
        Notice n = notice(a.id, "0", "欢迎加入", "欢迎加入！完善资料后即可与播主视频、语音聊天，遇到问题可在“帮助与反馈”中告诉我们。");
        n.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.registered));
        noticeList.remove(n);
        noticeList.add(0, n);
    }

    // --- withdrawal accounts and feedback ---

    /** A bound withdrawal account: getWithdrawInfo's data.info. */
    public static final class WithdrawInfo {
        public String id, real_name, id_card, alipay_account, bank_card = "", phone;
    }

    /** A feedback message (feedback). */
    public static final class Feedback {
        public String accountId, imageUrl, message, addTime = now();
    }

    public final Map<String, WithdrawInfo> withdrawInfos = new HashMap<>();   // by account id
    public final List<Feedback> feedbacks = new ArrayList<>();
    private int nextOrder = 1, nextWithdrawInfo = 1;

    synchronized String newTradeNo() {
        return "SV" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
    }

    synchronized String newWithdrawInfoId() {
        return String.valueOf(nextWithdrawInfo++);
    }

    /**
     * For tests (no payment can happen here): marks the order paid and credits its tier's money + plus to the
     * balance of the account that made it. False when no such order exists or it is already paid.
     */
    public synchronized boolean markPaid(String outTradeNo) {
        for (Object[] o : orders) {
            if (!o[0].equals(outTradeNo)) continue;
            if ((Boolean) o[3]) return false;
            Config.Recharge tier = (Config.Recharge) o[1];
            Account a = (Account) o[2];
            a.balance = Math.round((a.balance + tier.money + tier.plus) * 100) / 100.0;
            o[3] = Boolean.TRUE;
            return true;
        }
        return false;
    }
}
