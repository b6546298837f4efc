/*
 * Declares both halves of the notification screen's view–presenter pair: the presenter starts a
 * fetch, and the view receives the notifications it returns.
 */
package com.nordetor.chat.message.notification;

import com.nordetor.chat.base.IPresenter;
import com.nordetor.chat.base.IView;
import com.nordetor.chat.message.bean.Notification;

import java.util.List;

class NotificationContract {

    interface View extends IView {
        void onFetchSuccess(List<Notification> notifications);
    }

    interface Presenter extends IPresenter<View> {
        void doFetch();
    }
}
