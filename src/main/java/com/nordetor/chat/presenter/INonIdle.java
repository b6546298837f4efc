/*
 * Callback taking a member-info result; its one method shares the interface's name.
 */
package com.nordetor.chat.presenter;

import com.nordetor.chat.bean.ShowMemberInfoBean;

public interface INonIdle {
    void INonIdle(ShowMemberInfoBean showMemberInfoBean);
}
