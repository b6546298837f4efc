/*
 * Receives the member-info result that BasePresenterImpl.showMemberInfo fetches from the server.
 */
package com.nordetor.chat.presenter;

import com.nordetor.chat.bean.ShowMemberInfoBean;

public interface IShowMemberInfo {
    void showMemberInfo(ShowMemberInfoBean showMemberInfoBean);

}
