/*
 * Callback that hands a fetched member-info result to whoever displays it.
 */
package com.nordetor.chat.presenter;

import com.nordetor.chat.bean.ShowMemberInfoBean;

public interface IBasePresenter {
    void showMemberInfo(ShowMemberInfoBean showMemberInfoBean);
}
