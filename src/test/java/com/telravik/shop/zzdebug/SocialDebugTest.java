package com.telravik.shop.zzdebug;

import com.telravik.shop.JobSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialDebugTest {
    @Test
    public void debug() throws Exception {
        JobSupport.servers();
        java.io.PrintWriter w = new java.io.PrintWriter("/tmp/social-debug.txt");
        java.io.File shot = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "s.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(36, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        final String[] res = {null};
        try {
            new com.telravik.shop.utility.FrescoImageLoader().loadImage("file://" + shot.getPath(), 720, 100, new com.qiyukf.unicorn.api.ImageLoaderListener() {
                public void onLoadComplete(android.graphics.Bitmap b) { res[0] = "ok " + b.getWidth(); }
                public void onLoadFailed(Throwable t) { res[0] = "fail " + t; }
            });
        } catch (Throwable t) {
            res[0] = "threw " + t;
        }
        try { JobSupport.idleUntil(() -> res[0] != null); } catch (AssertionError e) { res[0] = "timeout"; }
        w.println("fresco=" + res[0]);
        com.facebook.datasource.DataSource ds = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(
            com.facebook.imagepipeline.request.ImageRequest.fromUri(android.net.Uri.parse("file://" + shot.getPath())), null);
        for (int i = 0; i < 100 && !ds.isFinished(); i++) { Thread.sleep(50); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        w.println("ds finished=" + ds.isFinished() + " failed=" + ds.hasFailed() + " cause=" + ds.getFailureCause() + " result=" + ds.getResult());
        if (ds.getFailureCause() != null) ds.getFailureCause().printStackTrace(w);
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (java.util.Arrays.toString(e.getValue()).contains("facebook")) {
                w.println(e.getKey().getName());
                for (StackTraceElement st : e.getValue()) w.println("   " + st);
            }
        }
        final String[] qr = {null};
        com.telravik.shop.request.MyRequest.requestBitmap("x", com.telravik.shop.constant.Constant.URL.URL_QRCODE + "&uid=1001", new com.lzy.okgo.callback.BitmapCallback() {
            public void onSuccess(android.graphics.Bitmap b, okhttp3.Call c, okhttp3.Response r) { qr[0] = "ok " + b; }
            public void onError(okhttp3.Call c, okhttp3.Response r, Exception e) { qr[0] = "err " + e; }
        });
        try { JobSupport.idleUntil(() -> qr[0] != null); } catch (AssertionError e) { qr[0] = "timeout"; }
        w.println("qr=" + qr[0]);
        w.close();
    }
}
