/*
 * Checks the RongIM connection status for two cases, being kicked offline by another client and
 * being disconnected. cleanRong clears the stored personal info only in the kicked-offline case;
 * getRongState shows a toast and returns false for either case, and returns true for every other
 * status.
 */
package com.telravik.shop.live;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.service.PersonInfoHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 融云连接状态处理
 */

public class RongConnectHelper {
    private static RongConnectHelper ourInstance = new RongConnectHelper();

    public static RongConnectHelper getInstance() {
        return ourInstance;
    }

    /**
     * 被其他客户端踢下线时清除登录信息
     */
    public void cleanRong() {
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            PersonInfoHelper.clean();
        }
    }

    /**
     * 判断融云连接状态,true:正常
     */
    public boolean getRongState() {
        boolean rongState = true;
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            OgowUtils.toastShort("您的账号在异地登录了，请重新登录");
            rongState = false;
        } else if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            OgowUtils.toastShort("盟友聊天失去连接，请退出重新进入app");
            rongState = false;
        }

        return rongState;
    }

}
