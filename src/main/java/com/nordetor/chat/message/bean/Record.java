package com.nordetor.chat.message.bean;

/**
 * <p/>
 * 记录
 */

public class Record {
}
