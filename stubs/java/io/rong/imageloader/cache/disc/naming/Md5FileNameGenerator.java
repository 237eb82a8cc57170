// Stand-in for the image loader bundled in the RongCloud IMKit 2.x SDK (not served by any registry), a
// repackaged universal-image-loader: the served UIL 1.9.5 does the work.
package io.rong.imageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
