package com.nordetor.chat.util;

import java.util.regex.Pattern;

public class ValidateUtils {
    /** 6 to 16 characters without spaces, at least one digit and one letter. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])\\S{6,16}$");

    public static boolean validatePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
