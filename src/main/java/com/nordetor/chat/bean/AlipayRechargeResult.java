/*
 * Recharge response holder that skips BaseResult, so its code and msg live only inside data.
 */
package com.nordetor.chat.bean;

public class AlipayRechargeResult {

    public AlipayRecharge data;

    public static class AlipayRecharge {
        public String sn;
        public String info;
        public String appid;
        public String msg;
        public String code;
    }
}
