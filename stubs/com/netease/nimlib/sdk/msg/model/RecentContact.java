/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): one entry of
 * the conversation list (the other party and the last message). Here the entries are created by
 * the in-memory MsgService of NIMClient when a message is sent.
 */
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {

    /**
     * Account of the other party.
     */
    String getContactId();

    /**
     * Text of the last message.
     */
    String getContent();

    /**
     * Time of the last message, in milliseconds since the epoch.
     */
    long getTime();

    int getUnreadCount();
}
