/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the IM
 * message service obtained with NIMClient.getService(MsgService.class). Here it is implemented in
 * memory by NIMClient: a sent text message is not delivered anywhere, it only becomes (or
 * updates) a recent contact of the account currently logged in through AuthService.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /**
     * Conversations of the logged-in account, newest first; empty when nobody is logged in.
     */
    List<RecentContact> queryRecentContactsBlock();

    /**
     * Records a text message to toAccount as the latest message of that conversation. Ignored
     * when nobody is logged in.
     */
    void sendMessage(String toAccount, String text);
}
