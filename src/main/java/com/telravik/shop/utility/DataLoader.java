/*
 * Fetches a page of ranked goods from a remote interface and delivers them to a listener as
 * ProfessorBean objects. startLoading stores the page and starts a thread that builds a form POST
 * and enqueues it with OkHttp. The callback parses the JSON list with Gson and posts the result to
 * a Handler, which calls the listener. setOnCompletedListerner must be called before a response
 * arrives, since the handler calls the listener without a null check.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.telravik.shop.bean.ProfessorBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataLoader {
	int page;
	private Context context;
	private String bannerImg;
	private OnCompletedListener listener;
	private static ProfessorBean goodsItem;

	/**
	 * Created along with the DataLoader, so it binds to the constructing thread's looper, and the
	 * listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 111 reports success; 222 reports a network failure or parse error.
			case 111:
				@SuppressWarnings("unchecked")
				ArrayList<ProfessorBean> arr = (ArrayList<ProfessorBean>) msg.obj;
				listener.onCompletedSucceed(arr);
				break;
			case 222:
				listener.onCompletedFailed((String) msg.obj);
				break;

			}
		};
	};

	public DataLoader(Context mContext) {
		context = mContext;
	}

	public void setOnCompletedListerner(OnCompletedListener mL) {
		listener = mL;
	}

	/**
	 * Each call starts a new thread running the shared runnable, which reads page when it builds
	 * the request.
	 */
	public void startLoading(int page, ArrayList<ProfessorBean> items) {
		this.page = page;
		Thread thread = new Thread(runnable);
		thread.start();
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getHttpData();

		}
	};

	private void getHttpData() {

		OkHttpClient client = new OkHttpClient();

		RequestBody formBody = new FormBody.Builder()
				.add("action", "jdstj")
				.add("sort_name", "xl")
				.add("sort_type", "desc")
				.add("page", String.valueOf(page)).build();

		try {
			Request request = new Request.Builder()
					.url("https://api.shop.example/interface/")
					.post(formBody)
					.build();
			// enqueue runs the call on OkHttp's own threads, so the thread started by startLoading
			// ends right after queuing.
			client.newCall(request).enqueue(new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					// Network failures reach the listener as the exception's text through message
					// 222.
					handler.obtainMessage(222, String.valueOf(e)).sendToTarget();
				}

				@Override
				public void onResponse(Call arg0, Response response) throws IOException {
					if (response.isSuccessful()) {
						// A new list is built for each response.
						ArrayList<ProfessorBean> arr = new ArrayList<ProfessorBean>();
						// string() reads and closes the body, so the body can be read only once.
						String mydata = response.body().string();
						try {
							JSONObject jsonObject = new JSONObject(mydata);
							Log.i("response", jsonObject.toString());
							// getString throws if bannerImg is absent, which sends the response to
							// the failure path even when list is present.
							bannerImg = jsonObject.getString("bannerImg");
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								Gson gson = new Gson();
								ProfessorBean professorBean = gson.fromJson(jsonObj.toString(), ProfessorBean.class);
								arr.add(professorBean);
							}
							Message msg = Message.obtain();
							msg.what = 111;
							msg.obj = arr;
							handler.sendMessage(msg);

						} catch (Exception e) {
							handler.obtainMessage(222, String.valueOf(e)).sendToTarget();
						}
					} else {
						// A non-success status only closes the response, and neither listener
						// method is called.
						response.close();
					}
				}
			});
		} catch (Exception e) {

		}

	}

	public interface OnCompletedListener {
		void onCompletedSucceed(ArrayList<ProfessorBean> items);

		void onCompletedFailed(String error);

		void getCount(int count);
	}

}
