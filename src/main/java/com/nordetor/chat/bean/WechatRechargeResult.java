/*
 * Recharge response whose data holds the payment parameters plus outTradeNo; timestamp alone is a
 * long.
 */
package com.nordetor.chat.bean;

import com.google.gson.annotations.SerializedName;

public class WechatRechargeResult extends BaseResult {

    public Data data;

    public static class Data {

        public String appid;
        public String noncestr;
        public String outTradeNo;
        public String partnerid;
        public String prepayid;
        public String sign;
        /**
         * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
         * package to it.
         */
        @SerializedName("package")
        public String packageX;
        public long timestamp;
    }
}
