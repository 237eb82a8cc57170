/*
 * Maps a rank name to one of four badge drawables by which rank character the name contains,
 * falling back to the lieutenant drawable.
 */
package com.telravik.shop.utility;

import com.telravik.shop.R;

public class BroadcastUtils {
	
	public int getRankColor(String mgrank_name){
		 // 作为级别显示
			if(!(mgrank_name == null)){
				// Checks run in this order, so a name holding several of these characters gets the
				// first match; null or no match gives lieutenant.
				if(mgrank_name.contains("尉")){ //先判断尉星类
					return R.drawable.lieutenant;
				} else if (mgrank_name.contains("校")){
					return R.drawable.colonel;
				} else if (mgrank_name.contains("将")){
					return R.drawable.general;
				} else if (mgrank_name.contains("帅")){
					return R.drawable.commander;
						
					} else {
						return R.drawable.lieutenant;
					}
			}else {
				return R.drawable.lieutenant;
			}
				
		}
}
