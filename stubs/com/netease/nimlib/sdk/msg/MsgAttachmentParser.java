/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): turns the
 * attachment text of a custom message back into an attachment object. Here it is only the type
 * the app's own parser implements; nothing in the stand-in calls it.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
