// Stand-in for the image loader bundled in the RongCloud IMKit 2.x SDK (not served by any registry), a
// repackaged universal-image-loader: the served UIL 1.9.5 does the work.
package io.rong.imageloader.cache.disc.impl;

import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class LimitedAgeDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache
        implements DiskCache {

    /** maxAge is in seconds. */
    public LimitedAgeDiskCache(File cacheDir, File reserveCacheDir, Md5FileNameGenerator fileNameGenerator, long maxAge) {
        super(cacheDir, reserveCacheDir, fileNameGenerator, maxAge);
    }
}
