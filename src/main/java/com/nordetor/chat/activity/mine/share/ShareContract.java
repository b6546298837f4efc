/*
 * Declares the pair used by the share screen: the presenter fetches invites by page number, and
 * the view receives the list.
 */
package com.nordetor.chat.activity.mine.share;

import com.nordetor.chat.base.IPresenter;
import com.nordetor.chat.base.IView;
import com.nordetor.chat.bean.InviteInfo;

import java.util.List;

class ShareContract {
    interface View extends IView {
        void onFetchSuccess(List<InviteInfo> inviteList);
    }
    interface Presenter extends IPresenter<View>{
        void doFetch(int index);
    }
}
