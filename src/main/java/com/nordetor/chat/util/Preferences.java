/*
 * Keeps user, account, pricing and notification settings as typed accessors over one private
 * SharedPreferences file named config. Each public setter writes through saveString or
 * saveBoolean. Each getter reads through getString or getBoolean with its own default. Every
 * access fetches the file again from AppApplication.context, so that static must be set before any
 * accessor runs.
 */
package com.nordetor.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetor.chat.AppApplication;

public final class Preferences {

    /**
     * These key strings are what is actually stored on disk. Changing one leaves any value saved
     * under the old key unreachable.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_ACCOUNT = "account";
    /**
     * 微信openid
     */
    private static final String KEY_WECHAT = "wechatOpenId";
    private static final String KEY_PASSWD = "passwd";
    private static final String KEY_USER_TOKEN = "token";
    /**
     * 角色
     */
    private static final String KEY_ROLE = "role";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_KEFU_PHONE = "kefu_phone";
    /**
     * 时间基数
     */
    private static final String KEY_TIMEBASE = "TimeBase";
    /**
     * 是否开启聊友
     */
    private static final String KEY_LIAOYOU = "liaoyou";
    /**
     * 可换取钱数
     */
    private static final String KEY_MONEY = "money";
    /**
     * 视频聊天单价
     */
    private static final String KEY_VIDEO_UNIT_PRICE = "video_unit_price";
    /**
     * 主角视频单价
     */
    private static final String KEY_ZHUJIAO_VIDEO = "zhujiao_video";
    /**
     * 主角语音单价
     */
    private static final String KEY_ZHUJIAO_VOICE = "zhujiao_voice";
    /**
     * 聊天通知开关
     */
    private static final String JPUSH_STATE = "Jpush_state";
    /**
     * 付费或免费
     */
    private static final String KEY_MSG_FREE = "msg_free";
    /**
     * 语音聊天单价
     */
    private static final String KEY_VOICE_UNIT_PRICE = "voice_unit_price";
    /**
     * 服务方式
     */
    private static final String KEY_SERVICR_METHOD = "service_method";
    /**
     * 是否是被关注
     */
    private static final String KEY_ISGUANZHU = "is_guanzhu";
    /**
     * 视频语音留言
     */
    private static final String KEY_VIDEOVOICENOTES = "videoVoiceNotes";
    /**
     * 后台发送视频语音消息时，接收人id
     */
    private static final String KEY_RECEIVERID = "receiverId";
    /**
     * 视频聊天免打扰
     */
    private static final String KEY_VIDEO_NO_DISTURB = "video_no_disturb";
    /**
     * 音频聊天免打扰
     */
    private static final String KEY_AUDIO_NO_DISTURB = "audio_no_disturb";
    /**
     * 个性签名
     */
   private static final String KEY_SIGNATURE = "signature";
    /**
     * The stored key name differs from the constant's name, and only the string value matters for
     * storage.
     */
    private static final String DIVIDEDINFOCONFIGMSG = "dividedIntoConfigMsg";

    /**
     * Set only by setContext. It holds the application context, so an activity passed in is not
     * retained by this static field.
     */
    private static Context mContext;

    public static void setKeyReceiverid(String keyReceiverid) {
        saveString(KEY_RECEIVERID, keyReceiverid);
    }

    /**
     * Returns "" when nothing has been saved or when null was saved, because putString with null
     * removes the key.
     */
    public static String getKeyReceiverid() {
        return getString(KEY_RECEIVERID, "");
    }

    public static void setVideoNoDisturb(boolean noDisturb) {
        saveBoolean(KEY_VIDEO_NO_DISTURB, noDisturb);
    }

    /**
     * Defaults to false, so do-not-disturb is off until it is set.
     */
    public static boolean getVideoNoDisturb() {
        return getBoolean(KEY_VIDEO_NO_DISTURB, false);
    }
    public static void setAudioNoDisturb(boolean noDisturb) {
        saveBoolean(KEY_AUDIO_NO_DISTURB, noDisturb);
    }
    /**
     * Reads the audio flag and also defaults to false when unset.
     */
    public static boolean getAudiooNoDisturb() {
        return getBoolean(KEY_AUDIO_NO_DISTURB, false);
    }
    public static void setKeyIsguanzhu(String keyIsguanzhu) {
        saveString(KEY_ISGUANZHU, keyIsguanzhu);
    }

    public static String getKeyIsguanzhu() {
        return getString(KEY_ISGUANZHU, "");
    }

    public static void setKeyServicrMethod(String keyServicrMethod) {
        saveString(KEY_SERVICR_METHOD, keyServicrMethod);
    }

    public static String getKeyServicrMethod() {
        return getString(KEY_SERVICR_METHOD, "");
    }

    /**
     * The time base is kept as a raw string, with no parsing or checks.
     */
    public static void setKeyTimeBase(String keyTimeBase) {
        saveString(KEY_TIMEBASE, keyTimeBase);
    }

    public static String getKeyTimeBase() {
        return getString(KEY_TIMEBASE, "");
    }

    public static void setKeyLiaoyou(boolean keyLiaoyou) {
        saveBoolean(KEY_LIAOYOU, keyLiaoyou);
    }

    /**
     * The flag defaults to false when it has never been stored.
     */
    public static boolean getKeyLiaoyou() {
        return getBoolean(KEY_LIAOYOU, false);
    }

    public static void setKeyVideoUnitPrice(String keyVideoUnitPrice) {
        saveString(KEY_VIDEO_UNIT_PRICE, keyVideoUnitPrice);
    }

    public static String getKeyVideoUnitPrice() {
        return getString(KEY_VIDEO_UNIT_PRICE, "");
    }

    public static void setKeyVoiceUnitPrice(String keyVoiceUnitPrice) {
        saveString(KEY_VOICE_UNIT_PRICE, keyVoiceUnitPrice);
    }

    public static String getKeyVoiceUnitPrice() {
        return getString(KEY_VOICE_UNIT_PRICE, "");
    }

    /**
     * Null or "" is stored as "0". After any call to this setter, the getter returns a non-empty
     * value, and "" appears only if it was never called.
     */
    public static void setKeyZhujiaoVideo(String zhujiaoVideo) {
        if (zhujiaoVideo == null || "".equals(zhujiaoVideo)) {
            saveString(KEY_ZHUJIAO_VIDEO, "0");
            return;
        }
        saveString(KEY_ZHUJIAO_VIDEO, zhujiaoVideo);
    }

    public static String getKeyZhujiaoVideo() {
        return getString(KEY_ZHUJIAO_VIDEO, "");
    }

    /**
     * Uses the same rule as the video price: null or "" becomes "0".
     */
    public static void setKeyZhujiaoVoice(String zhujiaoVoice) {
        if (zhujiaoVoice == null || "".equals(zhujiaoVoice)) {
            saveString(KEY_ZHUJIAO_VOICE, "0");
            return;
        }
        saveString(KEY_ZHUJIAO_VOICE, zhujiaoVoice);
    }

    public static String getKeyZhujiaoVoice() {
        return getString(KEY_ZHUJIAO_VOICE, "");
    }

    public static void setDividedIntoConfigMsg(String dividedIntoConfigMsg) {
        saveString(DIVIDEDINFOCONFIGMSG, dividedIntoConfigMsg);
    }

    public static String getDividedIntoConfigMsg() {
        return getString(DIVIDEDINFOCONFIGMSG, "");
    }

    /**
     * Stores any string as given. The getter returns "" until a value is saved.
     */
    public static void setMsgFree(String isMsgFree) {
        saveString(KEY_MSG_FREE, isMsgFree);
    }

    public static String getMsgFree() {
        return getString(KEY_MSG_FREE, "");
    }

    /**
     * Money is kept as a string, so callers parse it themselves. StringUtils.moneyFormat accepts
     * this form.
     */
    public static void setKeyMoney(String keyMoney) {
        saveString(KEY_MONEY, keyMoney);
    }

    public static String getKeyMoney() {
        return getString(KEY_MONEY, "");
    }

    public static void setKeyRole(String keyRole) {
        saveString(KEY_ROLE, keyRole);
    }

    /**
     * Unlike the other string getters, this one falls back to "0" instead of "".
     */
    public static String getKeyRole() {
        return getString(KEY_ROLE, "0");
    }

    public static void setJpushState(boolean isPermission) {
        saveBoolean(JPUSH_STATE, isPermission);
    }

    /**
     * Defaults to true, so chat notifications count as enabled until set to false.
     */
    public static boolean getJpushState() {
        return getBoolean(JPUSH_STATE, true);
    }

    public static void setContext(Context context) {
        // Calls getApplicationContext on the argument, so a null context throws here.
        mContext = context.getApplicationContext();
    }

    public static void saveUserId(String userId) {
        saveString(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        // Returns "" when no user id has been saved.
        return getString(KEY_USER_ID, "");
    }

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT, "");
    }

    public static void saveWeChatId(String wxOpenId) {
        saveString(KEY_WECHAT, wxOpenId);
    }

    public static String getWeChatId() {
        return getString(KEY_WECHAT, "");
    }

    public static void savePasswd(String passwd) {
        saveString(KEY_PASSWD, passwd);
    }

    public static String getPasswd() {
        return getString(KEY_PASSWD, "");
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // Returns "" when no token is stored, and after a null token has been saved.
        return getString(KEY_USER_TOKEN, "");
    }

    public static void saveEmail(String email) {
        saveString(KEY_EMAIL, email);
    }

    public static String getEmail() {
        return getString(KEY_EMAIL, "");
    }

    public static void saveKefuPhone(String kefuPhoneNum) {
        saveString(KEY_KEFU_PHONE, kefuPhoneNum);
    }

    /**
     * This getter carries a Key prefix that its setter saveKefuPhone does not.
     */
    public static String getKeyKefuPhone() {
        return getString(KEY_KEFU_PHONE, "");
    }
    public static void saveVideoVoiceNotes(String videoVoiceNotes) {
        saveString(KEY_VIDEOVOICENOTES, videoVoiceNotes);
    }

    public static String getVideoVoiceNotes() {
        // Notes are stored as one string, with "" when absent.
        return getString(KEY_VIDEOVOICENOTES, "");
    }
    public static void saveSignature(String signature) {
        saveString(KEY_SIGNATURE, signature);
    }
    public static String getSignature() {
        return getString(KEY_SIGNATURE, "");
    }
    private static void saveString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // Unlike the public getters, this overload returns null for a missing key.
        return getString(key, null);
    }

    private static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    private static void saveBoolean(String key, boolean value) {
        // Booleans go through the same apply path as strings.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static SharedPreferences getSharedPreferences() {
        // Looks up the config file in MODE_PRIVATE on every call. The platform caches the instance
        // by name, so repeated calls reach the same store.
        return AppApplication.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

}
