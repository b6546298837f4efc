/*
 * Declares what the message-list screen and its presenter exchange: the presenter fetches header,
 * user and recent-contact data, and the view receives each result through its own callback.
 */
package com.nordetor.chat.message.main;

import com.nordetor.chat.base.IPresenter;
import com.nordetor.chat.base.IView;
import com.nordetor.chat.message.bean.HeaderMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * <p/>
 * 消息列表协议
 */

class MessageContract {

    interface View extends IView {

        /**
         * Takes no data, unlike the other two success callbacks.
         */
        void onUserSuccess();

        void onHeaderMessageSuccess(HeaderMessage data);

        void onRecentContactSuccess(List<RecentContact> data);

        /**
         * 最新联系人发生变化
         */
        void onRecentContactChanged();
    }

    /**
     * The presenter's type parameter binds it to this contract's View.
     */
    interface Presenter extends IPresenter<View> {

        /**
         * 获取消息头
         */
        void doFetchHeaderMessage();

        /**
         * 查询人员
         */
        void doFetchUser(List<RecentContact> accountList);

        /**
         * 获取最新联系人
         */
        void doFetchRecentContact();
    }
}
