/*
 * Part of a stand-in for the app's server, which can't be had: the fixed data of config.json
 * (gifts, skills, hot tags, banners, recharge tiers, app version, service contacts, texts, seed accounts).
 * Field names are the JSON keys; lists of beans serialise as the app reads them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public final class Config {
    public List<Gift> gifts;
    public List<Skill> skills;
    public List<HotTag> hotTags;
    public List<Banner> banners;
    public List<Recharge> recharge;
    public App app;                      // ConfigResult.data.config
    public String central_version;
    public int version_status;
    public String down_url;
    public String registrationAgreement;
    public String contractAgreement;
    public Rules rules;                  // incomeWithdrawRulesMsg data.rules
    public Share share;                  // shareMakeMoney data.share
    public Apply apply;                  // getExampleWechatQq (qq and wechat come from app)
    public Prices prices;                // price ranges "min-max" and per-message settings
    public List<JsonObject> seed;        // accounts the store starts with (Account fields + lat, lng, balance, income)

    public static final class Gift { public String id, gift_name, gift_price, gift_pic; }
    public static final class Skill { public String id, skill; }
    public static final class HotTag { public String id, tag, background, order; }
    public static final class Banner { public String banner, banner_link; }
    public static final class Recharge { public String id; public double money, plus; public int flag; }
    public static final class App { public String sFlag, serviceEmail, servicePhone, videoVoiceNotes, qq, wechat; }
    public static final class Rules { public String rulesTitle1, rulesContent1, rulesTitle2, rulesContent2; }
    public static final class Share {
        public String shareTitle1, shareContent1, shareTitle2, shareContent2, shareTitle3, shareContent3;
    }
    public static final class Apply { public String recordVoice, sellSkillTips, voiceMsg; public List<Example> example; }
    public static final class Example { public String voice, time; }
    public static final class Prices { public String video, voice, msg, msg_free, zhujiao_video, zhujiao_voice; }

    public Skill skill(String id) {
        for (Skill s : skills) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** The classpath resource /stubserver/config.json, else stubs/stubserver/config.json under the working dir. */
    public static Config load() {
        try {
            InputStream in = Config.class.getResourceAsStream("/stubserver/config.json");
            Path file = Paths.get("stubs", "stubserver", "config.json");
            if (in == null && Files.exists(file)) in = Files.newInputStream(file);
            if (in == null) throw new IllegalStateException("stubserver/config.json not found");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Config.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
