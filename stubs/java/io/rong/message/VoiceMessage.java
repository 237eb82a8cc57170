// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): a voice message (the app only tells it apart and sets its extra).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends JsonMessage {

    public VoiceMessage(byte[] data) {
        super(data);
    }
}
