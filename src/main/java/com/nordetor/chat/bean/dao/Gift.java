/*
 * Plain data holder for one gift entry, with a mutable selection flag isSeleted.
 */
package com.nordetor.chat.bean.dao;

public class Gift {
    public String id;
    public String gift_name;
    public String gift_price;
    public String gift_number;
    public String gift_pic;
    public String gift_id;
    public boolean isSeleted;
}
