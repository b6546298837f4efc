/*
 * One recharge option; the constructor sets money, plus and isSelected, leaving id null and flag
 * zero.
 */
package com.nordetor.chat.bean;

public class ChargeItem {
    public String id;
    public float money;
    public float plus;
    public int flag;
    public boolean isSelected;

    public ChargeItem(float money,float plus, boolean isSelected) {
        this.money=money;
        this.plus=plus;
        this.isSelected=isSelected;
    }
}
