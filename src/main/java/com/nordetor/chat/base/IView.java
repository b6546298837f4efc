/*
 * Minimum view contract: failures are reported to it through onError.
 */
package com.nordetor.chat.base;

public interface IView {

    void onError(Throwable ex);
}
