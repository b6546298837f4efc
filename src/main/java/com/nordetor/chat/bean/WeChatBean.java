package com.nordetor.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * WeChat user profile holder that implements Serializable so it can travel in a Bundle; sex is an
 * int and privilege an untyped list.
 */
public class WeChatBean implements Serializable {

    public String city;
    public String country;
    public String headimgurl;
    public String language;
    public String nickname;
    public String openid;
    public String province;
    public int sex;
    public String unionid;
    public List<?> privilege;
}
