/*
 * Holds a static flag and a static list of paths, shared process-wide by every caller.
 */
package com.telravik.shop.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码识图选中的图片路径（最多 Controller.num_twocode 张）
 */
@Deprecated
public class BimpTwoCode {

	public static boolean act_bool = true;
	public static List<String> drr = new ArrayList<String>();
}
