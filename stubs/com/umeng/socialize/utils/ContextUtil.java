/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by Maven Central): a holder of
 * the application context that the SDK is initialised with. Here the app hands the context over
 * with setContext (from its Application), and getPackageName() returns that context's package, or
 * "" before it is set.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context ctx) {
        Context app = ctx == null ? null : ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
