/*
 * Income history response: data pairs the all_income and _7_days_income totals with a list of
 * entries.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class MineIncomeListResult extends BaseResult {

    public Data data;



    public static class Data {

        public String all_income;
        public String _7_days_income;
        public List<MyList> list;

        /**
         * One entry type covers every income_type, so call fields (duration, call_type, call_id),
         * gift fields and recharge_type sit side by side; which of them a given entry fills is not
         * fixed by this class.
         */
        public static class MyList {

            public String id;
            public String member_id;
            public String member_nick_name;
            public String member_avatar_url;
            public String member_avatar_url_flag;
            public String member_header_default;
            public String member_money;
            public String income_type;
            public String invite_type;
            public String duration;
            public String gift_price;
            public String gift_number;
            public String gift_name;
            public String gift_id;
            public String add_time;
            public String recharge_type;
            public String call_type;
            public String call_id;
        }
    }
}
