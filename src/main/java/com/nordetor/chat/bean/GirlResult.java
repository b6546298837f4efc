/*
 * Response carrying a list of UserData profiles.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class GirlResult extends BaseResult {
    public List<UserData> data;
}
