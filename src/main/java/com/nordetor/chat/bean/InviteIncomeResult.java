/*
 * Response carrying a list of InviteInfo records.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class InviteIncomeResult extends BaseResult {
    public List<InviteInfo> data;
}
