// Stand-in for the image loader bundled in the RongCloud IMKit 2.x SDK (not served by any registry), a
// repackaged universal-image-loader: the served UIL 1.9.5 does the work.
package io.rong.imageloader.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
