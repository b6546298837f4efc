/*
 * Label list response; each label's order is a String, so numeric sorting needs parsing first.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class HomeLabelResult extends BaseResult{

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String tag;
        public String background;
        public String order;
    }
}
