package com.nordetor.chat.message.bean;

/**
 * <p/>
 * 通知
 */

public class Notification {
}
