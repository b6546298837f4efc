package com.nordetor.chat;

/** The signed-in IM account, kept for the session. */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
