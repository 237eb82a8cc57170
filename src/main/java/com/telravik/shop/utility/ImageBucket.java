/*
 * Holds a named group of image items with a count.
 */
package com.telravik.shop.utility;

import java.util.List;

@Deprecated
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
