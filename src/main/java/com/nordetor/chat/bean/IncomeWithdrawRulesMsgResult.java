/*
 * Response whose data nests a Rules object holding two fixed title and content pairs; adding a
 * third needs new fields.
 */
package com.nordetor.chat.bean;

public class IncomeWithdrawRulesMsgResult extends BaseResult {

    public Data data;

    public static class Data {

        public Rules rules;

        public static class Rules {
            public String rulesTitle1;
            public String rulesContent1;
            public String rulesTitle2;
            public String rulesContent2;
        }
    }
}
