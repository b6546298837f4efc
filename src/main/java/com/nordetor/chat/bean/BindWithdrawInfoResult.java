/*
 * Response whose only payload beyond code and message is an untyped list.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class BindWithdrawInfoResult extends BaseResult {
    public List<?> data;
}
