package com.nordetor.chat.bean;

import java.util.List;

/**
 * Reply of getServiceSkill: every skill a member can offer, as id and name.
 */
public class SkillBean extends BaseResult {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String skill;
    }
}
