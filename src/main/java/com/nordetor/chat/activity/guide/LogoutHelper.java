/*
 * Signs out in a fixed order: the IM session first, then the push alias, the in-memory account,
 * and finally each saved credential and role field, which is overwritten with an empty string.
 */
package com.nordetor.chat.activity.guide;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.DemoCache;
import com.nordetor.chat.util.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import cn.jpush.android.api.JPushInterface;

/** Ends the session: the IM login, the push alias and the saved account. */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        JPushInterface.setAlias(AppApplication.context, 0, "");
        DemoCache.setAccount(null);
        Preferences.saveUserId("");
        Preferences.saveUserToken("");
        Preferences.saveUserAccount("");
        Preferences.savePasswd("");
        // The empty saved id makes AppApplication.autoLogin skip the IM login on the next start.
        Preferences.setKeyRole("");
        Preferences.setKeyMoney("");
    }
}
