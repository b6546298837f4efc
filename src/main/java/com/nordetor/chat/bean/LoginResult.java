/*
 * Login response whose data returns userId and authToken, plus avatar_url and gender, all as
 * strings.
 */
package com.nordetor.chat.bean;

public class LoginResult extends BaseResult{

    public RegisterInfo data;

    public static class RegisterInfo {

        public String userId;
        public String authToken;
        public String avatar_url;
        public String gender;
    }
}
