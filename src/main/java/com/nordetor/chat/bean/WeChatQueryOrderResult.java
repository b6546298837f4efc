/*
 * Order query response whose data holds WeChat Pay order fields; every value, including cash_fee,
 * total_fee and time_end, is a String, so any fee arithmetic requires parsing first.
 */
package com.nordetor.chat.bean;

public class WeChatQueryOrderResult extends BaseResult {

    public Data data;

    public static class Data {

        public String fee_type;
        public String mch_id;
        public String trade_state;
        public String nonce_str;
        public String attach;
        public String bank_type;
        public String openid;
        public String out_trade_no;
        public String is_subscribe;
        public String transaction_id;
        public String sign;
        public String appid;
        public String return_code;
        public String trade_type;
        public String return_msg;
        public String result_code;
        public String cash_fee;
        public String total_fee;
        public String time_end;
    }
}
