/*
 * Response whose data wraps one UserData under user_info.
 */
package com.nordetor.chat.bean;

public class MineInfoResult extends BaseResult {

    public Data data;

    public static class Data {

        public UserData user_info;
    }
}
