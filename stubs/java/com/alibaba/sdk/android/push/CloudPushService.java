// Stand-in for the Aliyun mobile push SDK (not served by any registry): the push service. No push server is
// reached: register, bindAccount and unbindAccount succeed (answered on the main thread) and the bound
// account is kept (getAccount, for tests); the device id is made once per process.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private volatile String account;

    public void register(Context context, CommonCallback callback) {
        answer(callback, deviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        answer(callback, "success");
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        answer(callback, "success");
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The bound account, or null. */
    public String getAccount() {
        return account;
    }

    private static void answer(final CommonCallback callback, final String response) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }
}
