/*
 * Response holder whose data carries contact and tip strings plus a list of example voice clips.
 */
package com.nordetor.chat.bean;

import java.util.List;

public class ApplyInfoResult extends BaseResult{

    public ApplyInfo data;

    public static class ApplyInfo {

        public String recordVoice;
        public String sellSkillTips;
        public String wechat;
        public String voiceMsg;
        public String qq;
        public List<VoiceInfo> example;
    }

    /**
     * Each example pairs a voice string with its time, both kept as text.
     */
    public static class VoiceInfo{

        public String voice;
        public String time;
    }
}
