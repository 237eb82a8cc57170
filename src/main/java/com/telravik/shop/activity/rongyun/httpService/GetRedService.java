/*
 * Requests one red packet's details from the server and reports the parsed result through an
 * HttpResultCallBack. The constructor builds the uid, ticket and id form fields and hands them,
 * with the full URL and mHandler, to ThreadHelper.interactive, so creating the object is what
 * sends the request. The reply text later reaches mHandler as a message's obj and is parsed by
 * Gson into a GetRedBean. That yields exactly one success or error callback.
 */
package com.telravik.shop.activity.rongyun.httpService;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telravik.shop.activity.rongyun.Bean.GetRedBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetRedService {
    private NameValuePair id;
    private NameValuePair uid;
    private NameValuePair ticket;
    private String url = GlobelVariable.App_url;
    protected HttpResultCallBack httpCallBack;
    private List<NameValuePair> list;
    private Activity activity=null;
    private GetRedBean getredbean;

    /**
     * url is only the endpoint part and is appended to GlobelVariable.App_url, e.g. "getRedPacket"
     * from SimpleMessageProvider.
     */
    public GetRedService(Activity mactivity, String url, String uid,String ticket, String id, HttpResultCallBack<GetRedBean> CallBack) {
        this.httpCallBack = CallBack;
        this.list = new ArrayList<>();
        this.uid = new BasicNameValuePair("uid", uid);
        this.ticket = new BasicNameValuePair("ticket", ticket);
        this.id = new BasicNameValuePair("id", id);
        this.list.add(this.uid);
        this.list.add(this.ticket);
        this.list.add(this.id);
        Log.v("getred", list.toString());
        ThreadHelper threadHelper = new ThreadHelper();
        threadHelper.interactive(mactivity,GlobelVariable.App_url + url, list, mHandler, true,1);
    }


    /**
     * As a field initializer this runs before the constructor body, so the handler already exists
     * when it is passed on. The no-argument Handler binds to the constructing thread's Looper, so
     * the object must be built on a thread that has one, such as the main thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Log.v("getred", str);
            Gson gson = new Gson();
            try {
                getredbean = gson.fromJson(str, GetRedBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Only code 1 counts as success. An unparsable or null reply leaves the bean null and
            // is reported as code 999.
            if (getredbean != null) {
                if (getredbean.getCode() == 1) {
                    httpCallBack.httpResultSuccess(getredbean.getCode(), getredbean.getMsg(), getredbean);
                    Log.v("getred", getredbean.getData().toString());
                } else {
                    httpCallBack.httpResultError(getredbean.getCode(), getredbean.getMsg());
                }
            } else {
                httpCallBack.httpResultError(999, "连接失败");
            }
        }
    };
}
