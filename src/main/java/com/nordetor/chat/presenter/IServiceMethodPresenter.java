/*
 * Actions that open a chat with a user or send that user a message, each taking a Context.
 */
package com.nordetor.chat.presenter;

import android.content.Context;

import com.nordetor.chat.bean.UserData;

public interface IServiceMethodPresenter {
    //进入聊天
    void GoToChat(Context context, UserData userData);
    //发消息
    void SendMessage(Context context, UserData userData);
}
