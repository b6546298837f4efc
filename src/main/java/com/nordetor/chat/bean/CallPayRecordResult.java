/*
 * Response whose data returns a single call_id string.
 */
package com.nordetor.chat.bean;

public class CallPayRecordResult extends BaseResult{
    public Data data;

    public static class Data {
        public String call_id;
    }
}
