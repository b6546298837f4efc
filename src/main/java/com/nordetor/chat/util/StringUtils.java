/*
 * Stateless string helpers: masking a character range with asterisks, shortening money amounts
 * with 万/亿 units, cutting a timestamp down to its date part, and turning seconds into mm:ss or
 * hh:mm:ss.
 */
package com.nordetor.chat.util;

import android.text.TextUtils;

public class StringUtils {
    /**
     * Replaces each character in [startIndex, endIndex) with one '*'. For example, "abcdefgh" with
     * 2 and 5 gives "ab***fgh". A null input or an invalid range returns the input unchanged.
     */
    public static String sensitiveHide(String strInput, int startIndex, int endIndex) {
        if (startIndex >= 0 && endIndex >= 1 && endIndex > startIndex && null != strInput && strInput.length() >= endIndex) {
            StringBuilder strbTemp = new StringBuilder();
            strbTemp.append(strInput.substring(0, startIndex));
            for (int i = 0; i < endIndex - startIndex; i++) {
                strbTemp.append("*");
            }
            strbTemp.append(strInput.substring(endIndex));

            return strbTemp.toString();
        } else {
            return strInput;
        }
    }

    /*将金钱格式化一下*/
    public static String moneyFormat(String input) {
        // The default "0.00" is returned for empty input and for text that fails to parse.
        String output="0.00";
        if (TextUtils.isEmpty(input)){
            return output;
        }
        try {
            double value = Double.parseDouble(input);
            // Below 1000 uses 2 decimals, below 10000 uses 1, and below 100000 uses none. Negative
            // values also fall into this first branch.
            if (value < 1000) {
                output = ""+NumberUtils.formatDouble(value,2);
            } else if (value < 10000) {
                output = ""+NumberUtils.formatDouble(value,1);
            } else if (value < 100000) {
                output = NumberUtils.formatDouble(value,0);
            } else if (value < 1000000) {
                // From 100000 up to 10 million the value is shown in 万. For example, 250000
                // becomes formatDouble(25.0, 1) followed by 万.
                output = NumberUtils.formatDouble(value/10000,1)+"万";
            } else if (value < 10000000) {
                output = NumberUtils.formatDouble((value/10000),0)+"万";
            } else {
                // From 10 million upward the value is divided by 100000000 and shown in 亿 with 2
                // decimals.
                output = NumberUtils.formatDouble(value/100000000,2)+"亿";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }

    /*时间格式化，只返回年月日*/
    public static String dateFormat(String datetime) {
        // Keeps the first 10 characters, such as a yyyy-MM-dd prefix, and turns its hyphens into
        // dots. A null input or one shorter than 10 characters returns the fixed fallback.
        if (datetime!=null&&datetime.length()>=10) {
            return datetime.substring(0, 10).replace("-",".");
        } else {
            return "1970.01.01";
        }

    }
    /*将秒数格式化为 分:秒 或 时:分:秒*/
    public static String timeFormat(String totalTime) {
        String format="00:00";
        // A null argument throws on isEmpty, and non-numeric text throws NumberFormatException
        // from parseInt. Neither is caught here.
        if (!totalTime.isEmpty()){
            int time= Integer.parseInt(totalTime);
            if(time<60){
                // Under a minute the seconds are padded after "00:", so "7" becomes "00:07".
                format="00:"+getTime(totalTime);
                return format;
            }else if (time<3600){
                // Under an hour, 125 seconds gives minutes 2 and seconds 5, which prints as
                // "02:05".
                int tempMin=time/60;
                int tempSecond=time%60;
                format=""+getTime(tempMin)+":"+getTime(tempSecond);
                return format;
            }else {
                // 3725 seconds gives hours 3725/3600=1, minutes (3725%3600)/60=2 and seconds 5,
                // which prints as "01:02:05". 100 hours or more prints 3 digits.
                int tempMin=(time%3600)/60;
                int tempSecond=time%60;
                int tempHours=time/3600;
                format=getTime(tempHours)+":"+getTime(tempMin)+":"+getTime(tempSecond);
                return format;
            }
        }
        return format;
    }

    /**
     * 秒格式化 正数补0
     */
    private static String getTime(String time) {
        String result;
        // Parses the text, then pads single-digit values with a leading zero.
        int timeNum=Integer.parseInt(time);
        if (timeNum<10){
            result="0"+timeNum;
        }else {
            result=""+timeNum;
        }
        return result;
    }
    /**
     * 秒格式化 正数补0
     */
    private static String getTime(int time) {
        String result="00:00";
        if (time<10){
            result="0"+time;
        }else {
            result=""+time;
        }
        return result;
    }
}
