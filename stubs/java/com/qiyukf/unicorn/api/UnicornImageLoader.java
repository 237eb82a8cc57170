// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry): the image loader an app hands to init.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
