/*
 * Watches for screenshots and offers to share them alongside a QR code for the logged-in user.
 * onCreate starts ScreenshotContentObserver and subscribes to EventBus; a shortcut event while the
 * app is in the foreground carries the screenshot path into onScreenshotTaken. That method fetches
 * the user's QR bitmap, scales it, then loads the screenshot (falling back to a downsampled
 * decode) and shows it in a system-alert dialog whose share button sends the screenshot joined
 * with the QR bitmap. With no user ID it opens the login route instead. onDestroy undoes the
 * observer, subscription, tagged requests, pending posts and dialog.
 */
package com.telravik.shop.activity.service;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ActivityStack;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.constant.Constant;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BitmapChange;
import com.telravik.shop.utility.FrescoImageLoader;
import com.telravik.shop.utility.ScreenshotContentObserver;
import com.telravik.shop.utility.ShareHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScreenShotService extends Service {

    public static final String TAG = "ScreenShotService";
    private LinearLayout ll_share;
    private ImageView iv_close;
    private Button bt_share;
    /**
     * Scaled QR bitmap from the latest successful request; the share button reads it when clicked,
     * so a later request replaces what an already open dialog shares.
     */
    private Bitmap result;

    private AlertDialog mAlertDialog;

    private Bitmap[] bitmap_add;
    private Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        mAlertDialog = new AlertDialog.Builder(this).create();
        // A Service has no activity window token, so the dialog window is given the system-alert
        // type before it is ever shown.
        mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        ScreenshotContentObserver.startObserve(this);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenshotContentObserver.stopObserve();
        EventBus.getDefault().unregister(this);
        // The tag matches the one passed to requestBitmap, so in-flight QR downloads started by
        // this service are cancelled.
        MyRequest.cancelRequest("ScreenShotService");
        // Drops dialog posts still queued by dialog_tip so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    @Subscribe
    public void onEvent(OgowEvent event) {
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_SHOTCUT:
                // Only handled while the app process reports foreground importance; the event
                // object is expected to be the screenshot file path.
                if (!isBackground(this)) {
                    final String path = (String) event.getEventObj();
                    onScreenshotTaken(path);
                }
                break;
            default:
                break;
        }
    }

    public void onScreenshotTaken(final String path) {
        bitmap_add = new Bitmap[1];
        String uid = PersonInfoHelper.getId();
        // A null or empty ID is treated as logged out and routes to login rather than requesting a
        // QR code.
        if (uid != null && !uid.equals("")) {
            // The URL constant is expected to hold a query string already; for uid "42" this
            // appends "&uid=42".
            String url_bitmap = Constant.URL.URL_QRCODE + "&uid=" + uid;
            MyRequest.requestBitmap("ScreenShotService", url_bitmap, new BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                    // A null QR bitmap ends the flow quietly with no dialog.
                    if (bitmap != null) {
                        // Passes screen width and the QR image's own height as the target size.
                        result = BitmapChange.zoomImg(bitmap, GlobelVariable.WIDTH, bitmap.getHeight());
                        FrescoImageLoader loader = new FrescoImageLoader();
                        loader.loadImage("file://" + path, GlobelVariable.WIDTH, bitmap.getHeight(),
                                new ImageLoaderListener() {
                                    @Override
                                    public void onLoadFailed(Throwable throwable) {
                                        // Fallback path: decodes the file directly at reduced
                                        // size; if that also yields null, no dialog appears.
                                        Bitmap bmap = decodeBitmap(path);
                                        if (bmap != null) {
                                            // The single dialog is reused, so any dialog from an
                                            // earlier screenshot is dismissed before it is shown
                                            // again.
                                            if (mAlertDialog.isShowing()) {
                                                mAlertDialog.dismiss();
                                            }
                                            dialog_tip(bmap);
                                        }
                                    }


                                    @Override
                                    public void onLoadComplete(@NonNull Bitmap bitmap) {
                                        if (mAlertDialog.isShowing()) {
                                            mAlertDialog.dismiss();
                                        }
                                        dialog_tip(bitmap);
                                    }
                                });
                    }
                }
            });


        } else {
            ContainerActivity_.intent(this).url("ylmg://user_login").start();
        }
    }


    private void dialog_tip(final Bitmap bitmap) {
        final Drawable drawable = new BitmapDrawable(bitmap);
        // The dialog work is posted to handler, which was created on the Service's main thread,
        // whatever thread the loader calls back on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown first and its content set afterwards; the findViewById calls
                // below search the dialog_share layout, so they must follow setContentView.
                mAlertDialog.show();
                mAlertDialog.getWindow()
                        .setContentView(R.layout.dialog_share);
                // For a 1080x1920 screen this gives an 864x1600 dialog.
                mAlertDialog.getWindow().setLayout(GlobelVariable.WIDTH * 4 / 5,
                        GlobelVariable.HEIGHT * 5 / 6);
                // A transparent window background leaves the screenshot drawable on ll_share as
                // the visible card.
                mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                ll_share = (LinearLayout) mAlertDialog.findViewById(R.id.ll_share);
                ll_share.setBackgroundDrawable(drawable);
                iv_close = (ImageView) mAlertDialog.findViewById(R.id.iv_close);
                bt_share = (Button) mAlertDialog.findViewById(R.id.bt_share);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlertDialog.dismiss();
                    }
                });
                bt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        // Shares from the current top activity, since the service has no activity
                        // of its own.
                        ShareHelper.getInstance().share_Image(ActivityStack.getInstance().topActivity(), BitmapChange.add2Bitmap(bitmap, result));
                    }
                });
            }
        });
    }

    //判断应用是否在后台
    public boolean isBackground(Context context) {
        // Stays false when no process matches the package name, so an unmatched list counts as
        // foreground.
        boolean flag = false;//false为前台
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, including merely visible,
                // counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    flag = true;
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                } else {
                    flag = false;
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                }
                // Only the first process whose name matches the package is checked.
                break;
            }
        }
        return flag;
    }

    public Bitmap decodeBitmap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();

        // First pass reads only outWidth and outHeight; decodeFile returns no pixels in this mode.
        op.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
        float realWidth = op.outWidth;
        float realHeight = op.outHeight;
        int targetW = GlobelVariable.WIDTH / 2;
        int targetH = GlobelVariable.HEIGHT / 2;
// 获取比例大小
        op.inSampleSize = (int) Math.min(realWidth / targetW, realHeight / targetH);
        op.inJustDecodeBounds = false;
        // Second pass decodes the pixels at the chosen sample size, returning null if the file
        // cannot be decoded.
        bmp = BitmapFactory.decodeFile(path, op);
        return bmp;
    }

}
