/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib, not served by Maven Central): the
 * attachment of a custom IM message, serialised to JSON text for sending or for local storage.
 * Here it is only the type the app's attachments implement.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    /**
     * @param send true when the text goes to the server, false when it is stored locally
     */
    String toJson(boolean send);
}
