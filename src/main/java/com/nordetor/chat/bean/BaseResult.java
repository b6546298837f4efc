/*
 * Shared response envelope; subclasses here add a typed data field beside code and message.
 */
package com.nordetor.chat.bean;

public class BaseResult {

    public String message;
    public String code;
}
