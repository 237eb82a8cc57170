/*
 * Passes the URL, the first parameter list and the activity given at construction to
 * LandServer.doPost on a background thread, then reports on the main thread: a non-empty result
 * other than "1" goes to onSuccess, while null, empty or "1" goes to onFail with a fixed no-data
 * message.
 */
package com.telravik.shop.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.service.LandServer;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestAsyncTask extends AsyncTask<List<NameValuePair>, Integer, String> {
	protected Activity mActivity;
	protected OnResponseListener mListener;
	private String mUrl;

	public RequestAsyncTask(Activity act, String url, OnResponseListener listener) {
		this.mActivity = act;
		this.mUrl = url;
		this.mListener = listener;
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params) {
		if (!isCancelled()) {
			LandServer server = new LandServer();
			return server.doPost(mUrl, params[0], mActivity);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (!StringUtils.isEmpty(result)&&!result.equals("1")) {
			mListener.onSuccess(result);
		} else {
			mListener.onFail("未取得数据！");
		}

	}

}
