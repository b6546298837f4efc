package com.nordetor.chat.util;

public class StringUtils2 {

    /**
     * A server time as "刚刚", "x分钟前", "x小时前", "x天前" or, after 30 days, "yyyy-MM-dd".
     */
    public static String formatSomeAgo(String time) {
        return TimeAgeUtis.getStandardDate(time);
    }
}
