/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics): the served umsdk:common AAR needs its
 * SDK initialised and phones home with page and session statistics. This stand-in keeps the four
 * calls the app makes local: they do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
