/*
 * Checks the RongIM client's connection status through one shared instance. ConnectRong clears the
 * stored login when another client has kicked this one offline. getRongState shows a toast for
 * that case and for a lost connection.
 */
package com.telravik.shop.utility;

import android.app.Activity;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.service.PersonInfoHelper;

import io.rong.imlib.RongIMClient;

public class ConnectHelper {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ConnectHelper ourInstance = new ConnectHelper();

	public static ConnectHelper getInstance() {
		return ourInstance;
	}

	public void ConnectRong(Activity activity) {
		if (RongIMClient.getInstance() != null) {
			RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
			if (currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
				PersonInfoHelper.clean();
			}
		}
	}

	public void getRongState(Activity activity) {
		if (RongIMClient.getInstance() != null) {
			RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
			if (currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
				// Tells the user the account was signed in elsewhere and that they must sign in
				// again.
				OgowUtils.toastShort("您的账号在异地登录了，请重新登录");
			} else if (currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
				// Tells the user the chat connection was lost and that they should leave and
				// reopen the app.
				OgowUtils.toastShort("盟友聊天失去连接，请退出重新进入app");
			}
		}
	}

}
