/*
 * Crops the largest centred square out of a bitmap and scales that square to a requested edge
 * length.
 */
package com.telravik.shop.service;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageHelper {

    /**
     * 取图片中间的正方形并缩放为 edgeLength × edgeLength
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        // Null input or a non-positive edge length yields null rather than an exception.
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        // The offsets centre the crop: a 400×300 bitmap gives a size of 300 and a crop starting at
        // x 50, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
        if (size == edgeLength) {
            return square;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
        // Recycles only the intermediate crop, never the caller's bitmap or the returned one,
        // since createBitmap can hand back the same object.
        if (square != bitmap && square != scaled) {
            square.recycle();
        }
        return scaled;
    }
}
