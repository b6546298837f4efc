/*
 * Response carrying a list of Gift records from the dao package.
 */
package com.nordetor.chat.bean;

import com.nordetor.chat.bean.dao.Gift;

import java.util.List;

public class BozhuGiftListResult extends BaseResult{

    public List<Gift> data;
}
