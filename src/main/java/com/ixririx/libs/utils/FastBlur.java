/*
 * Blurs a bitmap in software by running a one-dimensional box blur over every row and then every
 * column, three times, on an int copy of the pixels that is written back once at the end.
 */
package com.ixririx.libs.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊：水平、竖直方向各做三次均值模糊，效果接近高斯模糊
 */
public class FastBlur {
    /**
     * Blurs the bitmap with the given radius (px). With canReuse the source pixels are replaced
     * when it is mutable; otherwise a copy is blurred. null for a null source or a radius below 1.
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuse) {
        if (source == null || radius < 1) {
            return null;
        }
        // When the source is reused it is blurred in place and the same object is returned; copy
        // can return null, which is handled below.
        Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Sized to the longer side so the same two buffers serve both rows and columns.
        int[] tmp = new int[Math.max(w, h)];
        int[] line = new int[Math.max(w, h)];
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    line[x] = pixels[y * w + x];
                }
                boxBlur(line, tmp, w, radius);
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = tmp[x];
                }
            }
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    line[y] = pixels[y * w + x];
                }
                boxBlur(line, tmp, h, radius);
                for (int y = 0; y < h; y++) {
                    pixels[y * w + x] = tmp[y];
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Mean of each channel over [i - r, i + r], edges clamped, with a sliding window sum.
     */
    private static void boxBlur(int[] in, int[] out, int n, int radius) {
        // The radius is capped at n - 1: for n = 3 and radius 5, r = 2 and the first window reads
        // in[0] three times, then in[1] and in[2].
        int r = Math.min(radius, n - 1);
        int size = 2 * r + 1;
        long a = 0, red = 0, g = 0, b = 0;
        for (int i = -r; i <= r; i++) {
            int p = in[clamp(i, n)];
            // The unsigned shift keeps alpha in 0..255; a signed shift would make it negative for
            // opaque pixels.
            a += (p >>> 24);
            red += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < n; i++) {
            // Each mean truncates, so a window of 5 whose channel sum is 12 gives 2.
            out[i] = (int) (((a / size) << 24) | ((red / size) << 16) | ((g / size) << 8) | (b / size));
            // After out[i] is written the window slides one step: the leftmost pixel leaves and
            // in[i + r + 1], clamped, enters.
            int pOut = in[clamp(i - r, n)];
            int pIn = in[clamp(i + r + 1, n)];
            a += (pIn >>> 24) - (pOut >>> 24);
            red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
            g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
            b += (pIn & 0xff) - (pOut & 0xff);
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
