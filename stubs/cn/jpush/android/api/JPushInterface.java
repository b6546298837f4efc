/*
 * Stand-in for the JPush push SDK (cn.jpush.android, not served by Maven Central): registers the
 * device for push messages, tags it with an alias and switches push delivery on and off. Here no
 * push service exists: the alias and the stopped state are kept in static fields, and
 * isPushStopped() reports the latter.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;
    private static boolean stopped;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Keeps alias as the device's alias; the sequence number is not used here.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
