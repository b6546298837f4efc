/*
 * Callback that MessageToolPresenterImpl runs after a follow or unfollow succeeds.
 */
package com.nordetor.chat.presenter;

public interface IFollow {
    void Follow();
}
