/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the handle an
 * asynchronous NIM call returns, to which the caller attaches its RequestCallback. Here it is
 * returned only by the in-memory AuthService.login of NIMClient.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
