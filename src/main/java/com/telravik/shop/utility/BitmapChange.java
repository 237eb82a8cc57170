/*
 * Resizes a bitmap to exact dimensions and stacks two bitmaps vertically onto a new canvas;
 * neither method recycles its inputs.
 */
package com.telravik.shop.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * 截图分享用的图片处理
 */
public class BitmapChange {

    /**
     * 缩放到指定宽高
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Each axis scales separately, so the aspect ratio can change: 200×100 to 100×100 gives
        // factors 0.5 and 1.0.
        matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 两张图上下拼接（宽度取较宽者，空白处填白色）
     */
    public static Bitmap add2Bitmap(Bitmap first, Bitmap second) {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        // The second image starts at the first one's height; 300×200 over 200×100 gives a 300×300
        // result.
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
