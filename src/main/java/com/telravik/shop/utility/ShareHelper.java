/*
 * Wraps the Umeng share board behind an eagerly created singleton. share fetches the image on a
 * worker thread, trying GET and then POST, and hands the bitmap, or null, to a Handler. The
 * handler falls back to a local resource, builds a board with three platforms plus a copy-link
 * button, and opens it if the activity is still alive. share_Image opens a board for a bitmap the
 * caller already has.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telravik.shop.service.LandServer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ShareHelper {
    private static ShareHelper ourInstance = new ShareHelper();

    public static ShareHelper getInstance() {
        return ourInstance;
    }

    /**
     * 友盟分享封装
     * @param activity 传入的是分享界面的activity
     * @param imgUrl 传入分享的imgUrl
     * @param url 传入分享的url
     * @param title 传入分享的title
     * @param displayImg  在没有传分享图片的情况，就传一个本地的资源
     */
    public void share(Activity activity, String imgUrl, String url, String title, int displayImg) {
        final WeakReference<Activity> actReference = new WeakReference<Activity>(activity);
        // The activity is read from the weak reference here, and this local is what the handler
        // and board callbacks use.
        final Activity act = actReference.get();

        int showImg = displayImg;
        // The no-argument Handler binds to the calling thread's Looper, so share has to run on a
        // Looper thread such as the main thread, and handleMessage runs there.
        final Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap == null) {
                    // showImg is the displayImg resource id, used when both downloads returned
                    // null.
                    bitmap = BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), showImg);
                }
                final UMImage image = new UMImage(act, bitmap);
                final ShareAction sha = new ShareAction(act);
                sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);

                sha.addButton("share_copy_url", "CUSTOM", "copylink", "copylink");
                sha.setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        // A null platform marks the custom copy-link button; a null or empty url
                        // makes that button do nothing.
                        if (share_media == null) {
                            if (url != null && !url.equals("")) {
                                // SDK holds the API level as a string; levels above 10 have
                                // android.content.ClipboardManager, so older devices skip the
                                // copy.
                                if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                                    try {
                                        // 得到剪贴板管理器
                                        ClipboardManager cmb = (ClipboardManager) AppUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(url);
                                        OgowUtils.toastShort("已复制到剪切板");
                                        // After a copy, the default greenrobot bus receives an
                                        // event with the live-open code.
                                        EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_OPEN));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } else {
                            // The title fills both the title and the description, with the board's
                            // image as the thumbnail; a fresh ShareAction targets the tapped
                            // platform.
                            UMWeb umWeb = new UMWeb(com.ixririx.libs.utils.StringUtils.getText(url), title, title, image);
                            final ShareAction sha = new ShareAction(act);
                            sha.setPlatform(share_media);
                            sha.withMedia(umWeb);
                            sha.share();
                        }
                    }
                });
                // If the activity finished during the download, the board is never opened and
                // nothing is reported.
                if (act != null && !act.isFinishing()) {
                    sha.open();
                }

            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                Bitmap bitmap = server.get4Bitmap(com.ixririx.libs.utils.StringUtils.getText(imgUrl));
                // GET is tried first; POST is used only when GET returns null.
                if (bitmap == null) {
                    bitmap = server.post4Bitmap(com.ixririx.libs.utils.StringUtils.getText(imgUrl));
                }
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 99;
                // The message is sent even with a null bitmap, so the board is always built; the
                // handler never checks what.
                mhandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 友盟分享服务第二封装（传图）
     * @param activity 传入的是分享界面的activity
     * @param bitmap  需要分享的图片
     */
    public void share_Image(Activity activity, Bitmap bitmap) {
        final WeakReference<Activity> actReference = new WeakReference<Activity>(activity);
        final Activity act = actReference.get();

        final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[3];
        displaylist[0] = SHARE_MEDIA.WEIXIN;
        displaylist[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
        displaylist[2] = SHARE_MEDIA.QQ;
        final UMImage image2 = new UMImage(AppUtils.getApplication(), bitmap);
        // The image uses the application context, and the board opens only for a live activity,
        // showing the same three platforms as share.
        if (act != null && !act.isFinishing()) {
            new ShareAction(act).setDisplayList(displaylist).withMedia(image2).open();
        }
    }


}
