// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): a text message.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends JsonMessage {

    public TextMessage(byte[] data) {
        super(data);
    }

    public TextMessage(String content) {
        put("content", content);
    }

    public String getContent() {
        return get("content");
    }

    public void setContent(String content) {
        put("content", content);
    }
}
