/*
 * One invite record; every field, including money, times and type codes, is a String, so callers
 * parse before comparing or summing.
 */
package com.nordetor.chat.bean;

public class InviteInfo {

    public String add_time;
    public String member_money;
    public String member_avatar_url_flag;
    public String member_nick_name;
    public String invite_type;
    public String id;
    public String member_id;
    public String income_type;
    public String member_header_default;
    public String member_avatar_url;
    public String birthday;
    public String register_time;
}
