/*
 * Performs a payment request by posting through LandServer on a new thread and turning the JSON
 * reply into a success or failure callback. Four codes count as success and receive the parsed
 * object, and 21001 and 11011 have their own default messages. Any other reply, including an empty
 * or unparsable one, becomes a failure carrying the server msg or a default text.
 */
package com.telravik.shop.service;

import android.content.Context;
import android.util.Log;

import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.interfaces.pay.PayBizDao;
import com.telravik.shop.interfaces.pay.PayCallback;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCommonImpl implements PayBizDao {


    public PayCommonImpl() {
    }

    @Override
    public void pay(final Context context, final String url, final List<NameValuePair> list, final PayCallback payCallback) {

        // Both callbacks run on this background thread, not on the caller's thread, so any UI work
        // in a PayCallback must be posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer land = new LandServer();
                String msgCode = land.doPost(url, list,context);

                // LandServer's own failure text is neither empty nor "1", so it reaches the JSON
                // parse below and fails there with "网络出错啦".
                if (StringUtils.isEmpty(msgCode) || msgCode.equals("1")) {
                    payCallback.onPayFailure("网络出错啦");
                } else {
                    try {

                        Log.v("PayCommonImpl", msgCode);
                        JSONObject mJsonObject = new JSONObject(msgCode);
                        // A missing or non-numeric code makes Integer.parseInt throw
                        // NumberFormatException, which is handled below as a failure.
                        int code = Integer.parseInt(mJsonObject.optString("code"));
                        String json_msg = mJsonObject.optString("msg");
                        // 1、33333、11111、22222 均按支付成功处理

                        if (code == 1 || code == 33333 || code == 11111 || code == 22222) {
                            payCallback.onPaySuccess(mJsonObject);
                        } else if (code == 21001) {  //如果返回21001错误抛出
                            // The server msg is used when present; the fixed text appears only
                            // when msg is empty.
                            payCallback.onPayFailure(StringUtils.isEmpty(json_msg) ? "抱歉，体验商品数量有限，同一账号不能重复领取!" : json_msg.toString());
                        } else if (code == 11011) {//如果返回11011错误抛出
                            payCallback.onPayFailure(StringUtils.isEmpty(json_msg) ? "库存不足，请重新选择商品数量！" : json_msg.toString());
                        } else {
                            payCallback.onPayFailure(StringUtils.isEmpty(json_msg) ? "网络出错啦" : json_msg.toString());
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON is reported as a failure.
                        e.printStackTrace();
                        payCallback.onPayFailure("网络出错啦");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        payCallback.onPayFailure("网络出错啦");
                    }
                }
            }
        }).start();

    }
}
