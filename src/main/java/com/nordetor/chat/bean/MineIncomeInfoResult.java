/*
 * Income summary; _7_days_income leads with an underscore since a Java name cannot start with a
 * digit.
 */
package com.nordetor.chat.bean;

public class MineIncomeInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public String today_income;
        public String _7_days_income;
        public String all_income;
        public String money;
    }

}
