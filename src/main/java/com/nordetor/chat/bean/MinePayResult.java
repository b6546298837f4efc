/*
 * Payment history response laid out like the income list: totals all_pay and _7_days_pay plus a
 * list of entries.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MinePayResult extends BaseResult {

    public Data data;

    public static class Data {

        public String all_pay;
        public String _7_days_pay;
        public List<MyList> list;

        /**
         * One entry type covers every pay_type, holding both call duration and gift fields;
         * amounts and counts are strings, so summing needs parsing.
         */
        public static class MyList {

            public String id;
            public String liaoyou_id;
            public String liaoyou_nick_name;
            public String liaoyou_avatar_url;
            public String liaoyou_avatar_url_flag;
            public String liaoyou_header_default;
            public String money;
            public String pay_type;
            public String duration;
            public String gift_id;
            public String gift_name;
            public String gift_number;
            public String gift_price;
            public String add_time;
        }
    }
}
