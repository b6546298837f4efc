/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the callback
 * that an asynchronous NIM call reports to. Here only the in-memory login of NIMClient's
 * AuthService calls it, on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
