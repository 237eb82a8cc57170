// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): a file message (the app only tells it apart).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends JsonMessage {

    public FileMessage(byte[] data) {
        super(data);
    }
}
