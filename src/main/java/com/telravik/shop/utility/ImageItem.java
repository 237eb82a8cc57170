/*
 * A serializable record of one image's id, paths and selection flag, which starts out unselected.
 */
package com.telravik.shop.utility;

import java.io.Serializable;

@Deprecated
public class ImageItem  implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
