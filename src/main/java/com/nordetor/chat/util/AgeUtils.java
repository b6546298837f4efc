package com.nordetor.chat.util;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgeUtils {
    private static final Pattern DATE = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    /**
     * Whole years from a "yyyy-MM-dd" birthday (a time after it is ignored) to today, e.g.
     * "2000-06-15" gives 24 on 2025-06-14 and 25 on 2025-06-15. An unset "0000-00-00" counts from
     * year 0 and so gives an age in the thousands, which callers hide (age > 70 or 80). Null or
     * other text gives 0.
     */
    public static int getAgeFromBirthTime(String birthday) {
        if (birthday == null) {
            return 0;
        }
        Matcher m = DATE.matcher(birthday.trim());
        if (!m.find()) {
            return 0;
        }
        return Math.max(yearsSince(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3))), 0);
    }

    /** Whole years from the date year-month-day (month 1 to 12) to today; negative for a later date. */
    static int yearsSince(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
