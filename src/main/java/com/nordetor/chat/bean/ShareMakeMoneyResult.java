/*
 * Response whose data nests a Share object with three fixed title and content pairs; more pairs
 * would need new fields here.
 */
package com.nordetor.chat.bean;

public class ShareMakeMoneyResult extends BaseResult{

    public Data data;

    public static class Data {

        public Share share;

        public static class Share {

            public String shareTitle1;
            public String shareContent1;
            public String shareTitle2;
            public String shareContent2;
            public String shareTitle3;
            public String shareContent3;
        }
    }
}
