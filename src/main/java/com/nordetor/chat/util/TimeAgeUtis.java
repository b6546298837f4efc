package com.nordetor.chat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeAgeUtis {

    /**
     * Parses "yyyy-MM-dd" (anything after the date is ignored); null when the text is no date.
     */
    public static Date StrToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole years from birthDay to now.
     *
     * @throws Exception when birthDay is null or in the future
     */
    public static int getAge(Date birthDay) throws Exception {
        if (birthDay == null) {
            throw new IllegalArgumentException("birthday is null");
        }
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException("birthday is after now");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        return AgeUtils.yearsSince(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH) + 1,
                birth.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Whole minutes from a server time to now; 0 for less than a minute, a future time or text
     * that is no time.
     */
    public static long getTime(String time) {
        long millis = parseMillis(time);
        if (millis <= 0) {
            return 0;
        }
        return Math.max(0, (System.currentTimeMillis() - millis) / 60000);
    }

    /**
     * "刚刚", "x分钟前", "x小时前", "x天前" (up to 30 days), then the date "yyyy-MM-dd". Text that is no
     * time is returned as it is.
     */
    public static String getStandardDate(String time) {
        long millis = parseMillis(time);
        if (millis <= 0) {
            return time == null ? "" : time;
        }
        long minutes = Math.max(0, (System.currentTimeMillis() - millis) / 60000);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Epoch millis of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or a Unix time in seconds or millis;
     * 0 when the text is none of these.
     */
    static long parseMillis(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String s = time.trim();
        if (s.matches("\\d{9,13}")) {
            long value = Long.parseLong(s);
            return s.length() <= 10 ? value * 1000 : value;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}
