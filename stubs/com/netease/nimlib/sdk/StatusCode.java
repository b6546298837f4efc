/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the login
 * status of the IM client. The real SDK has more states (connecting, kicked out, ...); here the
 * in-memory AuthService of NIMClient only switches between these two, read through
 * NIMClient.getStatus().
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED
}
