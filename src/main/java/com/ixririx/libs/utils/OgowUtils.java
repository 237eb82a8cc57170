/*
 * Static helpers used across screens: toasts, MD5 strings, one-shot sound playback, image release,
 * screenshots to shared storage and nickname checks. Toasts and createMediaPlayer take their
 * Context from AppUtils.getApplication, so AppUtils.init must have run first; until then string
 * toasts are dropped silently.
 */
package com.ixririx.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 常用工具：提示、MD5、音效、截屏、昵称校验
 */
public class OgowUtils {
    /**
     * Bound to the main looper when the class loads, so toasts from background threads can be
     * posted there.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void toastShort(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void toastLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    /**
     * Needs AppUtils.init to have run, since the resource is resolved before toast's own null
     * check.
     */
    public static void toastShort(int resId) {
        toastShort(AppUtils.getApplication().getString(resId));
    }

    public static void toastLong(int resId) {
        toastLong(AppUtils.getApplication().getString(resId));
    }

    /**
     * Shown with the application context, so it works from any screen and, posted to the main
     * thread, from any thread.
     */
    private static void toast(final String text, final int duration) {
        if (TextUtils.isEmpty(text) || AppUtils.getApplication() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppUtils.getApplication(), text, duration).show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is queued and
        // shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    /**
     * 32位小写MD5，null 视为空串
     */
    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending, so each byte gives exactly
                // two hex digits and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 播放一次 raw 音效，播完释放
     */
    public static void startMusic(Context context, int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        // create returns null when the resource cannot be prepared, and then nothing is played.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the player without the caller having to hold it.
                mp.release();
            }
        });
        player.start();
    }

    /**
     * A player for the raw sound; the caller sets the volume, starts it and releases it.
     */
    public static MediaPlayer createMediaPlayer(int rawRes) {
        return MediaPlayer.create(AppUtils.getApplication(), rawRes);
    }

    /**
     * 释放 ImageView 持有的图片
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Clearing the callback detaches the drawable from the view before the view drops it;
            // the bitmap itself is not recycled.
            drawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
    }

    /**
     * Saves what the activity shows as a PNG in the public pictures folder and returns its path,
     * or "" when it cannot be saved.
     */
    public static String takeScreenShot(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            // Before layout the decor view is 0 by 0 and createBitmap would throw, so an empty
            // path is returned instead.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return "";
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ogow");
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }
            // A millisecond timestamp in the name keeps screenshots taken at different moments
            // from overwriting one another.
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed and the bitmap recycled even when compress throws; that
                // exception then reaches the outer catch.
                out.close();
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 昵称校验：返回空串表示通过，否则返回错误提示。1-10 个字符，只能是中文、字母、数字或下划线
     */
    public static String checkName(String name) {
        // Only this check trims; length and characters are checked on the raw name, so " ab" fails
        // the character rule.
        if (name == null || name.trim().length() == 0) {
            return "昵称不能为空";
        }
        // Length counts UTF-16 chars, and each Chinese character in the allowed range counts as
        // one, so "张三_01" (5 chars) passes.
        if (name.length() > 10) {
            return "昵称不能超过10个字符";
        }
        if (!name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+")) {
            return "昵称只能包含中文、字母、数字和下划线";
        }
        return "";
    }
}
