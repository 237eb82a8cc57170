/*
 * Keeps one shared screen-bright wake lock for the app. init must run before on and off, which do
 * nothing while the lock is null; isRelease pairs each acquire with one release.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.os.PowerManager;

import com.telravik.shop.OGGWApplication;

public class WakeLockUtil {

	private static WakeLockUtil wakeLockUtil;

	public static WakeLockUtil getInstance() {
		if (null == wakeLockUtil) {
			wakeLockUtil = new WakeLockUtil();
		}
		return wakeLockUtil;
	}
	
	private PowerManager.WakeLock mWakeLock;
	private boolean isRelease = true;

	public void init() {
		PowerManager mPowerManager = (PowerManager) OGGWApplication.getApplication().getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OGOW_LIVE");
	}

	/**
	 * 打开唤醒锁
	 */
	public void on() {
		// The flag stops repeated on calls from stacking acquisitions on the reference-counted
		// lock.
		if (mWakeLock != null && isRelease) {
			mWakeLock.acquire();
			isRelease = false;
		}
	}

	/**
	 * 关闭唤醒锁
	 */
	public void off() {
		if (mWakeLock != null && (!isRelease)) {
			mWakeLock.release();
			isRelease = true;
		}
	}

}
