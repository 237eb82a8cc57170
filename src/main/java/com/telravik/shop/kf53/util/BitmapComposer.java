/*
 * Masks a picture with a bubble shape and returns the result as a new ARGB bitmap of the requested
 * size.
 */
package com.telravik.shop.kf53.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 把图片裁成气泡形状：先画拉伸到目标尺寸的气泡底图，再用 SRC_IN 把图片画进底图不透明的区域。
 */
public class BitmapComposer {

    public static Bitmap compose(Bitmap bubble, Bitmap picture, int width, int height) {
        // If either input is missing, the picture is returned unmasked, which means null when the
        // picture itself is null.
        if (bubble == null || picture == null) {
            return picture;
        }
        // width and height must be positive, or createBitmap throws.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Both bitmaps are stretched to fill this rect from their full source area, so aspect
        // ratio is not kept.
        Rect dst = new Rect(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bubble, null, dst, paint);
        // SRC_IN keeps the picture only where the bubble has drawn, weighted by the bubble's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, null, dst, paint);
        return out;
    }
}
