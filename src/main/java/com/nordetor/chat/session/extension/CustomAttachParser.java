/*
 * Implements the SDK's attachment parser hook by mapping the type code in the JSON to an
 * attachment class; SnapChat is the only type mapped. packData builds the string that parse
 * expects.
 */
package com.nordetor.chat.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Custom attachments travel as {"type": CustomAttachmentType value, "data": {...}}. packData
 * writes that shape and parse reads it back; unknown types and bad JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject object = JSON.parseObject(attach);
            if (object == null) {
                return null;
            }
            // getIntValue yields 0 for a missing type key rather than throwing.
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            if (type == CustomAttachmentType.SnapChat) {
                // A missing data object becomes an empty one, so SnapChatAttachment always
                // receives a non-null object.
                return new SnapChatAttachment(data == null ? new JSONObject() : data);
            }
        } catch (Exception e) {
            // Any failure, such as text that is not JSON, falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    public static String packData(int type, JSONObject data) {
        // The true argument makes the object keep insertion order, so type is written before data.
        JSONObject object = new JSONObject(true);
        object.put(KEY_TYPE, type);
        // With null data the key is left out, and parse then hands the attachment an empty object.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
