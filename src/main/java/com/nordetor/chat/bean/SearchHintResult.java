/*
 * Search hint response listing entries of id and nick_name only.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class SearchHintResult extends BaseResult {

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String nick_name;
    }
}
