/*
 * Serialises and restores a burn-after-reading file attachment as JSON. load fills the inherited
 * path, md5, url and size fields from a parsed object, and toJson writes them back out and wraps
 * the result with the SnapChat type code through CustomAttachParser.packData.
 */
package com.nordetor.chat.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚消息附件，包括本地路径，MD5，URL，大小
 */
public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";

    public SnapChatAttachment() {
    }

    /**
     * Builds the attachment from a parsed JSON object; data must not be null, because load reads
     * from it directly.
     */
    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // 本地路径只在非发送时保存
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            // url and size are written even when url is null and size is zero, unlike path and
            // md5, which are skipped when empty.
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    private void load(JSONObject data) {
        this.path = data.getString(KEY_PATH);
        this.md5 = data.getString(KEY_MD5);
        this.url = data.getString(KEY_URL);
        // A missing size key falls back to 0; the string keys come back as null when absent.
        this.size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0L;
    }
}
