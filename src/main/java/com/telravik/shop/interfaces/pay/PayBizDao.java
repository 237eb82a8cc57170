/*
 * Contract that starts a payment for a URL and form parameters, reporting results through
 * PayCallback.
 */
package com.telravik.shop.interfaces.pay;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

public interface PayBizDao {

	void pay(Context context,String url,List<NameValuePair> nameValuePairs,PayCallback cb);
}
