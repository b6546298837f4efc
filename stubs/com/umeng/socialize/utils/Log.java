/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): its logging
 * helper. Here i(String) writes the message to the Android log under the tag "umengsocial".
 */
package com.umeng.socialize.utils;

public class Log {

    private static final String TAG = "umengsocial";

    private Log() {
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
