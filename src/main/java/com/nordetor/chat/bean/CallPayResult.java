/*
 * Response whose Data declares no fields, so only code and message carry information.
 */
package com.nordetor.chat.bean;

public class CallPayResult extends BaseResult {

    public Data data;
    public static class Data{

    }
}
