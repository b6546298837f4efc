/*
 * Response carrying the list of ChargeItem recharge options.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class GetRechargeMoneyResult extends BaseResult {

    public List<ChargeItem> data;

}
