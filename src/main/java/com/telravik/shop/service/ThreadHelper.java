/*
 * Sends a POST through LandServer on a new thread, optionally showing a loading dialog, and
 * returns the response string to the caller's Handler. The worker posts the result to this
 * object's own handler, which runs on the thread that created the ThreadHelper and closes the
 * dialog. If the JSON reply has code "40006", the handler clears the user with
 * PersonInfoHelper.clean, shows a prompt and drops the message. interactive puts the action in
 * arg1 and uses handler; interactive2 puts it in what and uses handler2.
 */
package com.telravik.shop.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.telravik.shop.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadHelper {
	/**
	 * Static, so one loading dialog is shared by all instances; each new request dismisses any
	 * dialog still showing before replacing it.
	 */
	private static Dialog alertDialog = null;
	private Handler mHandler;
	private int maction;
	private AlertDialog.Builder builder;
	private Activity activity = null;
	/**
	 * Set false only by the "40006" branch to hold back that one message, and set back to true
	 * after every message.
	 */
	private boolean flag_send = true;
	private AlertDialog dialog = null;

	public void interactive(final Activity mactivity, final String url,
			final List<NameValuePair> list, Handler xHandler,
			boolean showloading, int action) {
		maction = action;
		mHandler = xHandler;
		activity = mactivity;
		if (!activity.isFinishing() && alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new Dialog(activity, R.style.dialog);

		JudgeHelper.networkloading(activity, alertDialog, showloading);

		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				// Blocking network call, which is why it runs off the calling thread.
				String result = server.doPost(url, list, activity);
				if (alertDialog != null) {
					if (!activity.isFinishing())
						alertDialog.dismiss();
				}
				Message msgs = new Message();
				msgs.obj = result;
				// maction is read when the request finishes, so a second call on the same instance
				// before then changes the tag on the first result.
				msgs.arg1 = maction;
				handler.sendMessage(msgs);

			}
		}).start();
	}

	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msgs) {
			super.handleMessage(msgs);

			String result = (String) msgs.obj;
			if (alertDialog != null) {
				if (!activity.isFinishing())
					alertDialog.dismiss();
			}

			// A reply that is not JSON or lacks "code" throws JSONException, which is only logged,
			// so the caller still receives the raw result.
			try {
				JSONObject mjson = new JSONObject(result);
				String code = mjson.getString("code");

				// 40006: login expired, clear user data and prompt again
				if (code.equals("40006")) {
					PersonInfoHelper.clean();
					JudgeHelper judgeHelper = new JudgeHelper();
					judgeHelper.showMsg(activity, dialog);
					flag_send = false;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
			Message msg = new Message();
			msg.obj = result;
			msg.arg1 = maction;
			if (flag_send) {
				mHandler.sendMessage(msg);
			}
			flag_send = true;
		}
	};

	public void interactive2(final Activity mactivity, final String url,
			final List<NameValuePair> list, Handler xHandler,
			boolean showloading, int action) {

		maction = action;
		mHandler = xHandler;

		activity = mactivity;
		if (!activity.isFinishing() && alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = new Dialog(activity, R.style.dialog);
		JudgeHelper.networkloading(activity, alertDialog, showloading);

		new Thread(new Runnable() {
			@Override
			public void run() {
				LandServer server = new LandServer();
				String result = server.doPost(url, list, activity);
				if (alertDialog != null) {
					if (!activity.isFinishing())
						alertDialog.dismiss();
				}

				Message msgs = new Message();
				msgs.obj = result;
				// Uses what rather than arg1, so callers of interactive2 must switch on msg.what.
				msgs.what = maction;
				handler2.sendMessage(msgs);

			}
		}).start();

	}

	public final Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msgs) {
			super.handleMessage(msgs);

			String result = (String) msgs.obj;
			if (alertDialog != null) {
				if (!activity.isFinishing())
					alertDialog.dismiss();
			}

			try {
				JSONObject mjson = new JSONObject(result);
				String code = mjson.getString("code");

				if (code.equals("40006")) {
					PersonInfoHelper.clean();
					JudgeHelper judgeHelper = new JudgeHelper();
					judgeHelper.showMsg(activity, dialog);
					flag_send = false;
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			Message msg = new Message();
			msg.obj = result;
			msg.what = maction;
			if (flag_send) {
				mHandler.sendMessage(msg);
			}
			flag_send = true;
		}
	};
}
