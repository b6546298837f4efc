/*
 * Stand-in for the NetEase NIM audio/video call SDK (com.netease.nimlib avchat, not served by
 * Maven Central): the call manager singleton. Here no call is placed and no audio is routed: it
 * keeps the speaker flag, and call() only records the last requested callee and call type so they
 * can be read back.
 */
package com.netease.nimlib.sdk.avchat;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    private boolean speaker;
    private String lastCallAccount;
    private int lastCallType;

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void setSpeaker(boolean enable) {
        speaker = enable;
    }

    /**
     * Records a call request to account with the given call type.
     */
    public void call(String account, int type) {
        lastCallAccount = account;
        lastCallType = type;
    }

    /**
     * Callee of the last call(), or null if none was made.
     */
    public String getLastCallAccount() {
        return lastCallAccount;
    }

    /**
     * Type of the last call(), or 0 if none was made.
     */
    public int getLastCallType() {
        return lastCallType;
    }
}
