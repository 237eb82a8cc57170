/*
 * Binds to a service through VRUtil when the activity is created and, once connected, registers a
 * participate callback with VRUtil.sService. The callback turns each remote notification into a
 * Message with what=1 and the user ID as obj, posted to mBaseHandler, which forwards it to the
 * subclass's disDispatchMessage. onDestroy unregisters the callback and unbinds, undoing the work
 * of onCreate.
 */
package com.telravik.shop.activity.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

@Deprecated
public abstract class BaseActivity extends Activity {
	protected String tag = getClass().getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VRUtil.bindToService(this, mServiceConnection);
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				VRUtil.sService.registerParticipateCallback(cb);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Runs on a binder thread, so it only packs the user ID into a what=1 message and hands it to
	 * mBaseHandler, which delivers on the Looper of the thread that constructed the activity.
	 */
	IParticipateCallback cb = new IParticipateCallback.Stub() {

		@Override
		public void onParticipate(String userID, boolean flag)
				throws RemoteException {
			Log.e(tag, "onParticipate");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = userID;
			mBaseHandler.sendMessage(msg);
		}
	};

	protected void onParticipate(String userID, boolean flag) {

	}
	protected Handler mBaseHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			disDispatchMessage(msg);
			super.handleMessage(msg);
		}

	};

	/**
	 * Every message reaching mBaseHandler lands here; a what=1 message carries the participating
	 * user ID as a String in obj.
	 */
	protected abstract void disDispatchMessage(Message msg);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When VRUtil.sService is null the unregister call is skipped, but unbinding still runs.
		if (VRUtil.sService != null) {
			try {
				VRUtil.sService.unregisterParticipateCallback(cb);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		VRUtil.unbindFromService(this);
	}


}
