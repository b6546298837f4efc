/*
 * Gift response whose data holds a gift_info summary (gift_num, income_member_money) and a list of
 * per-gift entries.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MyGiftResult extends BaseResult {

    public Data data;


    public static class Data {

        public GiftInfoBean gift_info;
        public List<MyList> list;


        public static class GiftInfoBean {

            public String gift_num;
            public String income_member_money;
        }

        /**
         * Each entry carries the gift's id, name, picture, number and price, the liaoyou display
         * fields, add_time and member_money, all as strings.
         */
        public static class MyList {

            public String gift_id;
            public String liaoyou_id;


            public String add_time;
            public String gift_number;
            public String gift_price;
            public String liaoyou_nick_name;
            public String liaoyou_avatar_url;
            public String liaoyou_avatar_url_flag;
            public String liaoyou_header_default;
            public String gift_name;
            public String gift_pic;
            public String member_money;
        }
    }
}
