/*
 * Plain entity for one cached skill: a nullable database key beside the server's skill_id and
 * skill_name, each with a getter and setter.
 */
package com.nordetor.chat.bean.dao;

/**
 * Entity mapped to table "SKILL": one service skill cached from getServiceSkill.
 */
public class Skill {

    /**
     * A Long rather than a long, so a null key can stand for a row not yet stored.
     */
    private Long _id;
    private String skill_id;
    private String skill_name;

    public Skill() {
    }

    public Skill(Long _id, String skill_id, String skill_name) {
        this._id = _id;
        this.skill_id = skill_id;
        this.skill_name = skill_name;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }
}
