/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the base of
 * message attachments that carry a file (local path, MD5, download URL, size). Here it only holds
 * those four fields for subclasses and writes them as a JSON object; nothing is uploaded.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    /**
     * The local path is written only when send is false.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            if (!send && path != null) {
                data.put("path", path);
            }
            if (md5 != null) {
                data.put("md5", md5);
            }
            if (url != null) {
                data.put("url", url);
            }
            data.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
