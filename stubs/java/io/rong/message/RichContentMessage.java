// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): a rich-content message (the app only tells it apart and sets its extra).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends JsonMessage {

    public RichContentMessage(byte[] data) {
        super(data);
    }
}
