/*
 * Distinct integer keys 1 to 7, one per user profile field from nickname to alias, so each field
 * can be named by a single int.
 */
package com.nordetor.chat.contact.constant;

/**
 * description：用户信息常量
 * <p/>
 */
public class UserConstant {

    public static final int KEY_NICKNAME = 1;

    public static final int KEY_GENDER = 2;

    public static final int KEY_BIRTH = 3;

    public static final int KEY_PHONE = 4;

    public static final int KEY_EMAIL = 5;

    public static final int KEY_SIGNATURE = 6;

    public static final int KEY_ALIAS = 7;
}
