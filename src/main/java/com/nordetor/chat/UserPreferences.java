/*
 * Keeps the IM notification switch in its own private "im_config" file, reached through
 * AppApplication.context, so AppApplication.onCreate must have run first.
 */
package com.nordetor.chat;

import android.content.Context;
import android.content.SharedPreferences;

/** IM settings, kept apart from the account's Preferences. */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    public static void setNotificationToggle(boolean on) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return AppApplication.context.getSharedPreferences("im_config", Context.MODE_PRIVATE);
    }
}
