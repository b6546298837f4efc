/*
 * Response listing bound members; each entry has id and user_id, nickname and avatar display
 * fields, add_time, birthday and location, all as strings.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MineBindResult extends BaseResult {

    public List<Data> data;

    public static class Data {

        public String id;
        public String user_id;
        public String nick_name;
        public String avatar_url;
        public String avatar_url_flag;
        public String header_default;
        public String add_time;
        public String birthday;
        public String city;
        public String province;
    }
}
