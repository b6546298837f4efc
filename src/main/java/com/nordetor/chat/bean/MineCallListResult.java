/*
 * Call history response; each entry holds sponsor_id, bozhu_id and liaoyou_id, duration, add_time,
 * call_type and call_status, plus avatar, birthday and nick_name display fields, all as strings.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MineCallListResult extends BaseResult {

    public List<Data> data;

    public static class Data {

        public String sponsor_id;
        public String bozhu_id;
        public String liaoyou_id;
        public String duration;
        public String add_time;
        public String call_type;
        public String avatar_url;
        public String avatar_url_flag;
        public String birthday;
        public String nick_name;
        public String call_status;
    }
}
