/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): an event
 * published by an account (e.g. online state) and received through event subscription. Here it is
 * a plain value object; nothing in the stand-in publishes events, so only code and tests create
 * them with the public constructor.
 */
package com.netease.nimlib.sdk.event.model;

public class Event {

    private final int eventType;
    private final String publisherAccount;
    private final long publishTime;

    public Event(int eventType, String publisherAccount, long publishTime) {
        this.eventType = eventType;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getPublishTime() {
        return publishTime;
    }
}
