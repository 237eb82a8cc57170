/*
 * Asks the server to open a red packet and reports the outcome through an HttpResultCallBack. The
 * constructor builds the uid, ticket and id form fields and immediately calls interactive with
 * App_url plus the endpoint, so constructing the object sends the request. interactive posts on a
 * new background thread through LandServer.doPost. It passes the raw reply back to a Handler on
 * the calling thread, where Gson turns it into an OpenPacketBean and one of the two callbacks is
 * chosen.
 */
package com.telravik.shop.activity.rongyun.httpService;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telravik.shop.activity.rongyun.Bean.OpenPacketBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OpenRedService {


    private NameValuePair id;
    private NameValuePair uid;
    private NameValuePair ticket;
    private String url = GlobelVariable.App_url;
    private OpenPacketBean openredbean;
    protected HttpResultCallBack httpCallBack;
    private List<NameValuePair> list;


    public OpenRedService(Context mContext, String url, String uid, String ticket,String id, HttpResultCallBack<OpenPacketBean> CallBack) {
        this.httpCallBack = CallBack;
        list = new ArrayList<>();
        this.uid = new BasicNameValuePair("uid", uid);
        this.ticket = new BasicNameValuePair("ticket", ticket);
        this.id = new BasicNameValuePair("id", id);
        list.add(this.uid);
        list.add(this.ticket);
        list.add(this.id);
        interactive(this.url + url, list, mContext);
    }

    /**
     * Must be called on a thread with a Looper, because the no-argument Handler binds to the
     * current thread's Looper. The callback then runs on that same thread, not on the worker.
     */
    private void interactive(final String url, final List<NameValuePair> list, final Context mContext) {
        final Handler mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                Gson gson = new Gson();
                try {
                    openredbean = gson.fromJson(str, OpenPacketBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only code 1 counts as success, and any other code is passed on with the server's
                // message. A reply Gson could not parse, or a null reply, leaves the bean null and
                // yields code 999.
                if (openredbean != null) {
                    if (openredbean.getCode() == 1) {
                        httpCallBack.httpResultSuccess(openredbean.getCode(), openredbean.getMsg(), openredbean);
                    } else {
                        httpCallBack.httpResultError(openredbean.getCode(), openredbean.getMsg());
                    }
                } else {

                    httpCallBack.httpResultError(999, "连接失败");
                }
            }
        };
        // The Handler is created before the thread starts, so the worker can always post the
        // result to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, mContext);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
