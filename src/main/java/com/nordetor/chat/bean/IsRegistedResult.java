/*
 * Response whose data carries a registration status and an is_test flag as ints.
 */
package com.nordetor.chat.bean;

public class IsRegistedResult extends BaseResult {


    public IsRegistedInfo data;

    public static class IsRegistedInfo {
        public int status;//0未注册 1已注册
        public int is_test;
    }
}
