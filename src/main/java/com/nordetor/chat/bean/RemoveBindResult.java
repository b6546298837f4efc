/*
 * Response whose payload is an untyped list beside code and message.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class RemoveBindResult extends BaseResult {
    public List<?> data;

}
