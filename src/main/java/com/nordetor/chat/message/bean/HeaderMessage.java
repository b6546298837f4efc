package com.nordetor.chat.message.bean;

import java.io.Serializable;

/**
 * <p/>
 * 消息头
 */

public class HeaderMessage implements Serializable {
}
