package com.nordetor.chat.util;

import java.util.regex.Pattern;

/**
 * Format checks for the withdrawal account form. Null never matches.
 */
public class RegularUtils {
    /** Two or more Han characters, e.g. a real Chinese name. */
    private static final Pattern CHZ = Pattern.compile("^[\\u4e00-\\u9fa5]{2,}$");
    /** 18-digit mainland ID (last character may be X) or the old 15-digit form. */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$"
                    + "|^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isChz(String input) {
        return matches(CHZ, input);
    }

    public static boolean isIDCard(String input) {
        return matches(ID_CARD, input);
    }

    public static boolean isEmail(String input) {
        return matches(EMAIL, input);
    }

    public static boolean isMobileExact(String input) {
        return matches(MOBILE, input);
    }

    private static boolean matches(Pattern pattern, String input) {
        return input != null && pattern.matcher(input).matches();
    }
}
