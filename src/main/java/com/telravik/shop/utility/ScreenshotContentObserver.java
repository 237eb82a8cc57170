/*
 * Watches the external image store and turns each newly added screenshot into an EventBus event.
 * startObserve registers one shared observer and stopObserve unregisters it. On every change the
 * newest image row by date added is read, and its path is posted only when it contains
 * "screenshot" in any letter case and differs from the last path posted.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixririx.libs.event.OgowEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听系统相册新增图片，路径中带 screenshot 的视为截屏，通过 EventBus 发出 OgowEvent(EVENT_CODE_SHOTCUT, 路径)
 */
public class ScreenshotContentObserver extends ContentObserver {

    private static ScreenshotContentObserver observer;
    /**
     * This field is static, so it survives a stop and restart, and the same path is not posted
     * again after re-registering.
     */
    private static String lastPath;

    private final Context context;

    private ScreenshotContentObserver(Context context) {
        // The main-looper handler makes onChange, including the query it performs, run on the main
        // thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context.getApplicationContext();
    }

    public static void startObserve(Context context) {
        // Repeat calls are ignored while an observer is registered, so only one is active at a
        // time.
        if (observer != null) {
            return;
        }
        observer = new ScreenshotContentObserver(context);
        // Passing true also delivers changes for URIs below the images URI, such as single image
        // rows.
        observer.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public static void stopObserve() {
        if (observer != null) {
            observer.context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        String path = queryLatestImagePath();
        // One new file can trigger several change callbacks; comparing with lastPath makes sure it
        // is posted only once.
        if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)) {
            lastPath = path;
            EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_SHOTCUT, (Object) path));
        }
    }

    private String queryLatestImagePath() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
