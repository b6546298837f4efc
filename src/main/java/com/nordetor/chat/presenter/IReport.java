/*
 * Callback that MessageToolPresenterImpl runs after a report request succeeds.
 */
package com.nordetor.chat.presenter;

public interface IReport {
    void Report();
}
