/*
 * Unified-order result, not a BaseResult subclass; it holds prepay_id alongside result_code,
 * err_code and err_code_des.
 */
package com.nordetor.chat.bean;

//微信下单
public class WeiXinUnifiedorderResult {

    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String prepay_id;
    public String trade_type;
    public String err_code;
    public String err_code_des;
    public String device_info;
}
