/*
 * Multi-upload response whose data returns avatarrealpath as an array of strings.
 */
package com.nordetor.chat.bean;

public class UploadFilesResult extends BaseResult{

    public UploadInfos data;

    public static class UploadInfos {
        public String[] avatarrealpath;
    }
}
