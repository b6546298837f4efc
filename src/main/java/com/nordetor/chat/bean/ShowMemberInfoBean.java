/*
 * Response whose data is a single UserData profile.
 */
package com.nordetor.chat.bean;

public class ShowMemberInfoBean extends BaseResult {

    public UserData data;
}
