/*
 * Shows the signed-in user's shopping cart count on a badge TextView. The constructor calls
 * getdata right away. When the stored login code is "1" and the network is up, getdata posts the
 * uid and ticket to the cartnums endpoint on a background thread; otherwise it hides the badge.
 * The worker thread hands the raw response to a Handler, whose handleMessage parses it and updates
 * the view.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CarNum {
	TextView carNum;
	private String url = GlobelVariable.App_url + "cartnums";
	NameValuePair userid;
    NameValuePair ticket;
    List <NameValuePair> list;
    public Context mContext;
    public CarNum(Context c,TextView t){
    	mContext = c;
    	carNum = t;
    	getdata();
    }
	public void getdata(){
		// equals is called on getCode()'s result, so a null code throws here rather than hiding
		// the badge.
		if(PersonInfoHelper.getCode().equals("1")&&NetworkUtils.checkNetworkConnection(mContext)){
			userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
	        ticket = new BasicNameValuePair("ticket",PersonInfoHelper.getTicket());
	        list = new ArrayList<NameValuePair>();
	        list.add(userid);
	        list.add(ticket);
	        interactive(url,list);
		}else {
			carNum.setVisibility(View.GONE);
		}
	}

	private void interactive(final String url, final List<NameValuePair> list) {
		// The no-argument Handler binds to the looper of the thread calling interactive, so CarNum
		// must be built on the UI thread for handleMessage to touch the view.
		final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
            	super.handleMessage(msg);
            	String   response = (String) msg.obj; 
            	System.out.println("carNum:///"+response);
            	try {
            		JSONObject mJsonObject = new JSONObject(response);
            		String state  = mJsonObject.getString("code");            		
            		if(!TextUtils.isEmpty(state)&&state.equals("1")){
            			String cart_nums = mJsonObject.getString("cart_nums");
            			if(!TextUtils.isEmpty(cart_nums)){
                			// Counts are shown as sent up to 99, e.g. "0" hides the badge, "42"
                			// shows 42 and "150" shows 99+.
                			double num = MsStringUtils.str2double(cart_nums);
                			if(num == 0){
                				carNum.setText("0");
                				carNum.setVisibility(View.GONE);
                			} else if(num > 99) {
                				carNum.setVisibility(View.VISIBLE);
                				carNum.setText("99+");
                			} else {
                				carNum.setVisibility(View.VISIBLE);
                				carNum.setText(cart_nums);
                			}
                		} else {
                			carNum.setVisibility(View.GONE);
                		}
            		} else {
            			carNum.setVisibility(View.GONE);
            		}
            	} catch (Exception e) {
            		if(carNum != null){
            			carNum.setVisibility(View.GONE);
            		}
            	}
             }
            };

        new Thread (new Runnable () {

			@Override
			public void run() {
				LandServer server = new LandServer();
		        // The network call runs off the UI thread, and its result is handed back through
		        // the handler.
		        String result = server.doPost(url,list,mContext);
		        Message msg = new  Message();
		        msg.obj = result;
		        handler.sendMessage(msg);
			} 		
        	}).start(); 
    }
}
