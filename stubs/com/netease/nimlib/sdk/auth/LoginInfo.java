/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the account
 * and token used to sign in to the IM service. Here it is a plain value object that the in-memory
 * AuthService of NIMClient checks for non-empty account and token.
 */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
