/*
 * Bitmap I/O and message text cleanup for the chat. Local files are decoded with power-of-two
 * downsampling and saved as PNG. Remote images are fetched and decoded on the calling thread.
 * Agent HTML is flattened to plain text the same way for display and for stored history. Failures
 * print a stack trace and give null, or no result, instead of throwing.
 */
package com.telravik.shop.kf53.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 聊天图片的读写和消息文本处理。
 */
public class ImageUtils {

    /**
     * PNG media type, matching the format saveBitmap writes.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("image/png");

    /** 按采样率读入图片，宽高不超过给定值（大约） */
    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while half the next size still reaches a limit. 4000×3000 with
        // 1000×1000 limits stops at 4, giving 1000×750. The result stays under twice each limit,
        // not always within it, and both limits must be positive.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 以 PNG 存到 path，目录不存在时创建 */
    public static void saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 同步下载图片，失败返回 null（须在子线程调用） */
    public static Bitmap loadFromUrl(String url) {
        try {
            // Blocks on the network and creates a new client for each call. A malformed URL makes
            // the request builder throw IllegalArgumentException, which is caught below.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                InputStream in = response.body().byteStream();
                // Decoding finishes before the finally block closes the response; decodeStream
                // returns null for data it cannot decode.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closing releases the connection on every path, including the early null return.
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 客服消息是 HTML 片段：html 为 true 时去掉标签、转换实体（&lt; 等），<br> 变成换行。
     */
    public static String parseText(String msg, boolean html) {
        if (msg == null) {
            return "";
        }
        if (!html) {
            return msg;
        }
        // Html.fromHtml decodes entities, drops tags and turns line breaks into newlines, and may
        // leave newlines at the end after block tags.
        String text = Html.fromHtml(msg).toString();
        int end = text.length();
        // Strips only trailing newlines: "hi" followed by two newlines becomes "hi", while leading
        // newlines and trailing spaces are kept.
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.substring(0, end);
    }

    /** 存入聊天记录前的处理，与显示时相同 */
    public static String processMessage(String msg, boolean html) {
        // Delegates, so stored history text and displayed text come from one conversion.
        return parseText(msg, html);
    }
}
