// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): an image message (thumbnail and image URIs).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends JsonMessage {

    public ImageMessage(byte[] data) {
        super(data);
    }

    private ImageMessage() {
    }

    public static ImageMessage obtain(android.net.Uri thumbUri, android.net.Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.put("thumbUri", thumbUri == null ? null : thumbUri.toString());
        m.put("imageUri", localUri == null ? null : localUri.toString());
        return m;
    }
}
