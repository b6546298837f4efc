/*
 * Notification screen presenter; attach and detach come from BasePresenter, and this class adds
 * the fetch entry point.
 */
package com.nordetor.chat.message.notification;

import com.nordetor.chat.base.BasePresenter;

class NotificationPresenter extends BasePresenter<NotificationContract.View> implements NotificationContract.Presenter {

    @Override
    public void doFetch() {
    }
}
