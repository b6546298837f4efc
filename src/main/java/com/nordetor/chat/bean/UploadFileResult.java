/*
 * Upload response whose data returns one avatarrealpath string.
 */
package com.nordetor.chat.bean;

public class UploadFileResult extends BaseResult{

    public UploadInfo data;

    public static class UploadInfo {

        public String avatarrealpath;
    }
}
