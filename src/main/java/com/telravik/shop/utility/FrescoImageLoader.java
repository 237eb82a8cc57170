/*
 * Implements UnicornImageLoader on top of the Fresco image pipeline. The synchronous path reads
 * only Fresco's memory bitmap cache, while the asynchronous path fetches and decodes through the
 * full pipeline. Both build their request through the same helper and hand out a bitmap copy, so
 * the caller owns a bitmap whose life does not depend on Fresco's reference.
 */
package com.telravik.shop.utility;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 用 Fresco 加载图片（七鱼客服的图片加载器，截图分享也用它读取截图文件）
 */
public class FrescoImageLoader implements UnicornImageLoader {

    /**
     * 只从内存缓存取，缓存中没有时返回 null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchImageFromBitmapCache(buildRequest(uri, width, height), null);
        try {
            // Null here means the image is not already in the bitmap cache; this call does not
            // wait for a fetch.
            CloseableReference<CloseableImage> reference = dataSource.getResult();
            if (reference != null) {
                try {
                    CloseableImage image = reference.get();
                    // Images that are not plain bitmaps, such as animated ones, fall through to
                    // the null return.
                    if (image instanceof CloseableBitmap) {
                        Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        // The copy is made before the finally closes the reference, after which
                        // Fresco may release the underlying bitmap.
                        return bitmap.copy(bitmap.getConfig(), false);
                    }
                } finally {
                    CloseableReference.closeSafely(reference);
                }
            }
        } finally {
            // Closing the data source releases the pipeline's hold on the request whether or not a
            // result came back.
            dataSource.close();
        }
        return null;
    }

    /**
     * 结果在主线程回调；回调的是副本，Fresco 回收原图后仍可使用
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(buildRequest(uri, width, height), null);
        // UiThreadImmediateExecutorService runs callbacks directly when already on the main thread
        // and posts them there otherwise.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                // A success without a bitmap is reported as a failure, so the listener gets one of
                // its two callbacks either way.
                if (bitmap == null) {
                    listener.onLoadFailed(new IllegalStateException("no bitmap"));
                } else {
                    listener.onLoadComplete(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoadFailed(dataSource.getFailureCause());
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private ImageRequest buildRequest(String uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        // A resize hint is set only when both sizes are positive; zero or a negative value leaves
        // the request without one.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }
}
