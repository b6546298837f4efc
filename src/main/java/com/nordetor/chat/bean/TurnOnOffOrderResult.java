/*
 * Response returning order_status as a String, unlike the int order_status field in UserData.
 */
package com.nordetor.chat.bean;

public class TurnOnOffOrderResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String order_status;
    }
}
