/*
 * Part of a stand-in for the app's server, which can't be had: start-up, sign-up, login, profile,
 * uploads, host application and price actions (JOBS.md §8 rows 1-17, 49-51).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ChatServer.money;
import static stubserver.ChatServer.number;
import static stubserver.ChatServer.obj;

final class AccountActions {
    private static final String PHONE = "^1[3-9]\\d{9}$";

    static void register(ChatServer s) {
        final Store st = s.store;
        final Config cf = st.config;

        s.on("appStart", c -> {
            Account me = c.userOrNull();
            if (me != null) {
                double lat = number(c.param("lat")), lng = number(c.param("lng"));
                if (lat != 0 || lng != 0) {
                    me.lat = lat;
                    me.lng = lng;
                }
                me.last_log_time = Store.now();
            }
            return obj("config", cf.app, "central_version", cf.central_version, "down_url", cf.down_url,
                    "version_status", cf.version_status, "user", me == null ? null : me.viewFor(me));
        });
        s.on("isRegister", c -> obj("status", st.byPhone(c.need("phone")) != null ? 1 : 0, "is_test", 0));
        s.on("sendPhoneCode", c -> {
            st.newCode(phone(c));
            return null;
        });
        s.on("userRegister", c -> {
            String phone = phone(c);
            if (st.byPhone(phone) != null) throw new Reply("200001", "该手机号已注册");
            String code = c.need("phoneCode");
            String password = password(c);
            if (!st.checkCode(phone, code)) throw new Reply("200001", "验证码错误");
            Account a = st.create(phone, password);
            String openid = c.param("wechatOpendId", "");
            if (!openid.isEmpty()) a.openid = openid;
            return login(st, a);
        });
        s.on("userLogin", c -> {
            Account a = st.byPhone(c.need("phone"));
            String password = c.need("password");
            if (a == null) throw new Reply("200001", "该手机号未注册");
            if (!password.equalsIgnoreCase(a.password)) throw new Reply("200001", "密码错误");
            return login(st, a);
        });
        s.on("wechatLogin", c -> {
            String openid = c.need("wechatOpendId");
            for (Account a : st.accounts.values()) {
                if (openid.equals(a.openid)) {
                    Map<String, Object> r = login(st, a);
                    r.put("status", "0".equals(a.gender) ? 2 : 3);
                    return r;
                }
            }
            return obj("status", 1);
        });
        s.on("updateUserPassword", c -> {
            Account a = st.byPhone(c.need("phone"));
            if (a == null) throw new Reply("200001", "该手机号未注册");
            String code = c.need("phoneCode");
            String password = password(c);
            if (!st.checkCode(a.phone, code)) throw new Reply("200001", "验证码错误");
            a.password = password;
            return login(st, a);
        });
        s.on("registrationAgreement", c -> obj("registrationAgreement", cf.registrationAgreement,
                "contractAgreement", cf.contractAgreement));
        s.on("setGender", c -> {
            Account me = c.user();
            String g = c.need("gender");
            if (!"1".equals(g) && !"2".equals(g)) throw new Reply("200001", "性别不正确");
            if (!"0".equals(me.gender)) throw new Reply("200001", "性别已设置，不可更改");
            me.gender = g;
            return null;
        });
        s.on("mineInfo", c -> {
            Account me = c.user();
            return obj("user_info", me.viewFor(me));
        });
        s.on("improveUserInfo", c -> {
            Account me = c.user();
            String g = c.param("gender");
            if ("0".equals(me.gender) && ("1".equals(g) || "2".equals(g))) me.gender = g;
            String avatar = c.param("avatar_url");
            if (avatar != null && !avatar.equals(me.avatar_url)) {
                me.avatar_url = avatar;
                me.avatar_url_flag = "1";   // shown at once: the stand-in has no reviewer
            }
            me.nick_name = c.param("nick_name", me.nick_name);
            me.birthday = c.param("birthday", me.birthday);
            me.province = c.param("province", me.province);
            me.city = c.param("city", me.city);
            me.self_desc = c.param("self_desc", me.self_desc);
            String pics = c.param("pic_url");
            if (pics != null) {
                me.pic_url = pics;
                me.pic_url_flag = "1";
            }
            return null;
        });
        s.on("uploadFile", c -> {
            c.user();
            for (Call.Upload u : c.files()) {
                if ("fileData".equals(u.field)) return obj("avatarrealpath", st.saveUpload(u.data, u.fileName));
            }
            throw new Reply("200001", "缺少文件 fileData");
        });
        s.on("uploadFileArray", c -> {
            c.user();
            List<String> paths = new ArrayList<>();
            for (Call.Upload u : c.files()) {
                if ("fileData".equals(u.field)) paths.add(st.saveUpload(u.data, u.fileName));
            }
            if (paths.isEmpty()) throw new Reply("200001", "缺少文件 fileData");
            return obj("avatarrealpath", paths);
        });
        s.on("deleteHeadPicVoice", c -> {
            Account me = c.user();
            String path = c.need("avatarrealpath");
            StringBuilder kept = new StringBuilder();
            for (String p : me.pic_url.split(";")) {
                if (!p.isEmpty() && !p.equals(path)) kept.append(p).append(';');
            }
            me.pic_url = kept.toString();
            if (path.equals(me.voice_desc)) {
                me.voice_desc = "";
                me.voice_desc_duration = "0";
            }
            return null;   // a path that is already gone is not an error: the app deletes after saving
        });
        s.on("getServiceSkill", c -> cf.skills);
        s.on("getExampleWechatQq", c -> obj("qq", cf.app.qq, "wechat", cf.app.wechat, "recordVoice", cf.apply.recordVoice,
                "sellSkillTips", cf.apply.sellSkillTips, "voiceMsg", cf.apply.voiceMsg, "example", cf.apply.example));
        s.on("applyBozhu", c -> {
            Account me = c.user();
            if ("1".equals(me.role)) throw new Reply("200001", "您已是播主");
            if ("3".equals(me.role)) throw new Reply("200001", "已提交播主申请,审核中");
            sellSettings(c, me);
            me.role = "3";
            return null;
        });
        s.on("setChatPrice", c -> {
            Account me = c.user();
            String method = method(c);
            String range = "1".equals(method) ? cf.prices.video : cf.prices.voice;
            double price = number(c.need("price"));
            String[] mm = range.split("-");
            if (price < Double.parseDouble(mm[0]) || price > Double.parseDouble(mm[1])) {
                throw new Reply("200001", "价格须在" + range + "元之间");
            }
            String p = money(price);
            if ("1".equals(method)) me.video_unit_price = p;
            else me.voice_unit_price = p;
            sellSettings(c, me);
            return null;
        });
        s.on("setUserStatus", c -> {
            Account me = c.user();
            String status = c.need("status");
            if (!status.matches("[1-4]")) throw new Reply("200001", "状态不正确");
            me.status = status;
            return null;
        });
        s.on("giftInfoList", c -> cf.gifts);
    }

    /** Method, skill and voice intro for applyBozhu (all required) and setChatPrice (voice optional). */
    private static void sellSettings(Call c, Account me) throws Reply {
        boolean apply = "applyBozhu".equals(c.param("action"));
        String method = method(c);
        String skill = c.need("serviceSkill");
        if (c.server().store.config.skill(skill) == null) throw new Reply("200001", "技能不存在");
        String voice = apply ? c.need("voiceDesc") : c.param("voiceDesc", "");
        String duration = apply ? c.need("voiceDescDuration") : c.param("voiceDescDuration", "");
        me.service_method = method;
        me.service_skill = skill;
        if (!voice.isEmpty() && !"null".equals(voice)) {
            me.voice_desc = voice;
            me.voice_desc_duration = String.valueOf((int) number(duration));
        }
    }

    private static String method(Call c) throws Reply {
        String m = c.need("serviceMethod");
        if (!"1".equals(m) && !"2".equals(m)) throw new Reply("200001", "服务方式不正确");
        return m;
    }

    private static String phone(Call c) throws Reply {
        String phone = c.need("phone").replace(" ", "");
        if (!phone.matches(PHONE)) throw new Reply("200001", "手机号格式不正确");
        return phone;
    }

    private static String password(Call c) throws Reply {
        String p = c.need("password");
        if (!p.matches("[0-9a-fA-F]{32}")) throw new Reply("200001", "密码格式不正确");
        return p.toLowerCase();
    }

    /** A new token (older ones now answer 300001) and the LoginResult data; banned accounts are refused. */
    private static Map<String, Object> login(Store st, Account a) throws Reply {
        if ("5".equals(a.status)) throw new Reply("400001", "您的账号已被封禁");
        a.status = "1";
        a.last_log_time = Store.now();
        return obj("userId", a.id, "authToken", st.issueToken(a), "gender", a.gender, "avatar_url", a.avatar_url);
    }
}
