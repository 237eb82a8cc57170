// Stand-in for the image loader bundled in the RongCloud IMKit 2.x SDK (not served by any registry), a
// repackaged universal-image-loader: the served UIL 1.9.5 does the work.
package io.rong.imageloader.cache.disc;

public interface DiskCache extends com.nostra13.universalimageloader.cache.disc.DiskCache {
}
