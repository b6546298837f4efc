/*
 * Single-method callback interface that hands a UserData to its implementer.
 */
package com.nordetor.chat.activity;

import com.nordetor.chat.bean.UserData;

public interface IOnItemClient {
    void OnItemClient(UserData userData);
}
