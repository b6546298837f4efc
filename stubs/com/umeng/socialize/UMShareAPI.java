/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): the entry
 * point for third-party sign-in and for checking which platform apps are installed. Here it is a
 * local sign-in service: isInstall asks the PackageManager for the WeChat (com.tencent.mm) or QQ
 * (com.tencent.mobileqq) package, and doOauthVerify answers at once, without contacting the
 * platform, with an openid derived from that package and the device's ANDROID_ID, so the same
 * device always gets the same openid per platform app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * True when the app serving platform (WeChat for WEIXIN/WEIXIN_CIRCLE, QQ for QQ/QZONE) is
     * installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Signs in with platform. If its app is missing: onError(platform, 0, ...). Otherwise onStart,
     * then onComplete(platform, 0, data) with the keys "openid", "name", "gender" (empty) and
     * "iconurl" (empty).
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new Throwable(packageOf(platform) + " is not installed"));
            return;
        }
        listener.onStart(platform);
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String openid = hash(packageOf(platform) + "/" + androidId);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("name", (PACKAGE_QQ.equals(packageOf(platform)) ? "QQ用户" : "微信用户")
                + openid.substring(0, 6));
        data.put("gender", "");
        data.put("iconurl", "");
        listener.onComplete(platform, 0, data);
    }

    /**
     * Nothing to do: no platform app is ever started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return PACKAGE_QQ;
            default:
                return PACKAGE_WECHAT;
        }
    }

    /**
     * First 28 hex digits of the SHA-256 of text.
     */
    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, 28);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
