/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): an
 * InvocationFuture that can be cancelled before it completes. Here abort() stops a pending
 * in-memory login of NIMClient's AuthService before it takes effect.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    /**
     * Returns true if the call had not completed yet and is now cancelled.
     */
    boolean abort();
}
