/*
 * Singleton that configures Fresco and loads image URLs into SimpleDraweeViews. init must be
 * called before any load method, because it creates the disk cache and initialises Fresco, and the
 * load methods depend on Fresco's controller builder. The three load methods build an ImageRequest
 * from the URL, then reuse the view's current controller and attach the new one. They differ only
 * in whether a ControllerListener or resize options are added.
 */
package com.ixririx.libs.utils;

import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImageUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageUtils mInstance;
    /**
     * Combined with the base path below, the cache directory becomes /sdcard/ogow/img_cache.
     */
    public static final String BASEDIRNAME_FRESCO_DISKCACHE = "ogow/img_cache";  //FresoDiskCache所在磁盘中文件夹名
    public static final String BASEDIRPATH_FRESCO_DISKCACHE = "/sdcard/";  //FresoDiskCache所在磁盘根目录
    public static ImageUtils getInstance() {
        if (mInstance == null) mInstance = new ImageUtils();
        return mInstance;
    }
    private ImageUtils() {
    }

    public void init() {
        // The cache is capped at 100 MB normally; it shrinks to 10 MB when the device reports low
        // disk space and to 5 MB when space is very low. Fresco uses the version number to
        // separate caches written in different formats.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(AppUtils.getApplication())
                .setBaseDirectoryPath(new File(BASEDIRPATH_FRESCO_DISKCACHE))
                .setBaseDirectoryName(BASEDIRNAME_FRESCO_DISKCACHE)
                .setMaxCacheSize( 100*ByteConstants.MB ) //默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace( 10 * ByteConstants.MB)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace( 5 * ByteConstants.MB)//缓存的最大大小,当设备极低磁盘空间
                .setVersion(1)
                .build();
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(AppUtils.getApplication())
                .setMainDiskCacheConfig(diskCacheConfig).build();
        Fresco.initialize(AppUtils.getApplication(), imagePipelineConfig);
    }

    /**
     * A null URL is ignored and the view keeps whatever it showed before; local thumbnail previews
     * let Fresco show a local file's thumbnail before the full decode finishes.
     */
    public void load(SimpleDraweeView draweeView, String url) {
        if (url != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
            // Passing the old controller lets Fresco reuse it instead of allocating a new one on
            // each call, which matters when views are recycled in lists.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
            AbstractDraweeController controller = controllerBuilder
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        }
    }
    /**
     * The listener receives the load callbacks, for example the final image size, so callers can
     * react once the image arrives or fails.
     */
    public void loadListener(SimpleDraweeView draweeView, String url,ControllerListener controllerListener) {
        if (url != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
            controllerBuilder=controllerBuilder.setControllerListener(controllerListener);
            AbstractDraweeController controller = controllerBuilder
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        }
    }
    /**
     * Resize options make Fresco decode a downscaled bitmap near width x height, for example 200 x
     * 200 for a large photo, which lowers memory use.
     */
    public void loadResize(SimpleDraweeView draweeView, String url,int width,int height) {
        if (url != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
            AbstractDraweeController controller = controllerBuilder
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        }
    }

}
