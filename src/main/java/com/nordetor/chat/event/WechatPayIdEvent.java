/*
 * Event object carrying a single int code to its receivers.
 */
package com.nordetor.chat.event;

public class WechatPayIdEvent {
    public int code;

    public WechatPayIdEvent(int code) {
        this.code = code;
    }
}
