/*
 * Answers whether the device currently has a connected active network.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	/**
	 * 判断网络状态是否可用
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();

		// A missing active network gives null, which counts as not connected.
		return ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected()));

	}
}
