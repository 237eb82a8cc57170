// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry): told when an image the SDK asked for is loaded.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
