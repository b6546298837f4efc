/*
 * Configuration response whose data bundles a UserData, contact settings in ConfigInfo, and
 * version strings.
 */
package com.nordetor.chat.bean;

public class ConfigResult extends BaseResult{

    public UserConfig data;

    public static class ConfigInfo {
        public String qq;
        public String sFlag;
        public String serviceEmail;
        public String servicePhone;
        public String videoVoiceNotes;
        public String wechat;
    }

    public static class UserConfig {
        public UserData user;
        public ConfigInfo config;
        public String central_version;
        public String down_url;
        /**
         * The only numeric field in this class; the version and download values above are text.
         */
        public int version_status;
    }

}
