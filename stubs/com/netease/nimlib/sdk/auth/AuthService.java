/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the IM
 * sign-in service obtained with NIMClient.getService(AuthService.class). Here it is implemented in
 * memory by NIMClient: login succeeds on the main thread for any non-empty account and token
 * (no server is contacted) and fails with code 302 otherwise; logout forgets the account. The
 * resulting state is read with NIMClient.getStatus().
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
