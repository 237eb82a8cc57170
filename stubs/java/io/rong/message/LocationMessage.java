// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): a location message (the app only tells it apart and sets its extra).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends JsonMessage {

    public LocationMessage(byte[] data) {
        super(data);
    }
}
