/*
 * Notice list response; is_read is a String, so compare it as text, not as an int.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MineNoticeResult extends BaseResult {

    public List<Data> data;

    public static class Data {

        public String id;
        public String title;
        public String message;
        public String add_time;
        public String is_read;//0:未读 1：已读
    }
}
