/*
 * WeChat login response returning userId, authToken and a registration status int.
 */
package com.nordetor.chat.bean;

public class WeChatLoginResult extends BaseResult{

    public Data data;

    public static class Data {

        public String userId;//	用户id
        public String authToken;
        public int status;//	1已注册，0未注册
    }

}
