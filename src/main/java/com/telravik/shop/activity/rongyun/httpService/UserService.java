/*
 * Fetches a user's data by id and reports it through an HttpResultCallBack; the class is marked
 * deprecated. The constructor sends a single id form field to App_url plus the given endpoint.
 * interactive runs LandServer.doPost on a background thread and sends the raw reply to a Handler
 * created on the calling thread. That Handler parses the reply into a UserBean with Gson and picks
 * the success or error callback.
 */
package com.telravik.shop.activity.rongyun.httpService;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telravik.shop.activity.rongyun.Bean.UserBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@Deprecated
public class UserService {

    private NameValuePair id;
    private String url = GlobelVariable.App_url;
    private UserBean userbean;
    protected HttpResultCallBack httpCallBack;
    private List<NameValuePair> list;


    public UserService(Context mContext, String url, String id, HttpResultCallBack<UserBean> CallBack) {
        this.httpCallBack =CallBack;
        list = new ArrayList<>();
        this.id = new BasicNameValuePair("id", id);
        list.add(this.id);
        Log.v("UserService",list.toString());
        interactive(this.url+url, list,mContext);
    }

    /**
     * Call only from a thread with a Looper, since the no-argument Handler attaches to the current
     * thread's Looper and delivers the result there.
     */
    private void interactive(final String url, final List<NameValuePair> list, final Context mContext) {
        final Handler mHandler=new Handler(){
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                Log.v("UserService",str);
                Gson gson=new Gson();
                try {
                    userbean = gson.fromJson(str, UserBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Code 1 means success. Other codes go to httpResultError with the server's
                // message, and an unparsable or missing reply leaves userbean null and becomes
                // code 999.
                if (userbean!=null){
                    if(userbean.getCode()==1){
                        httpCallBack.httpResultSuccess(userbean.getCode(),userbean.getMsg(),userbean);
                    }else{
                        httpCallBack.httpResultError(userbean.getCode(),userbean.getMsg());
                    }
                }else{

                    httpCallBack.httpResultError(999,"连接失败");
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result=server.doPost(url, list,mContext);
                Message msg = new Message();
                msg.obj=result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
