/*
 * A view that drops 20 copies of one bitmap from above the top edge to below the bottom over three
 * seconds, each spinning as it falls. startAnimation picks a random start position, delay, speed
 * and spin for each copy and runs a linear 0-to-1 animator whose updates store progress and
 * invalidate; onDraw turns that shared progress into each copy's own fall fraction. A bitmap must
 * be set beforehand, and clear stops the run and leaves the view blank.
 */
package com.telravik.shop.live.animator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * 礼物特效：一张图片的多个副本从顶部随机位置旋转着落到底部。
 */
public class FllowerAnimation extends View {

    private static final int COUNT = 20;
    private static final long DURATION = 3000;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final float[] startX = new float[COUNT];
    private final float[] delay = new float[COUNT];
    private final float[] speed = new float[COUNT];
    private final float[] spin = new float[COUNT];
    private Bitmap bitmap;
    private ValueAnimator animator;
    private float progress;

    public FllowerAnimation(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** 重新随机各个副本的位置，开始下落 */
    public void startAnimation() {
        clear();
        for (int i = 0; i < COUNT; i++) {
            // startX is a fraction of the free width, delay 0 to 0.4 of the run, speed 0.8 to 1.4,
            // and spin a total turn of -360 to 360 degrees.
            startX[i] = random.nextFloat();
            delay[i] = random.nextFloat() * 0.4f;
            speed[i] = 0.8f + random.nextFloat() * 0.6f;
            spin[i] = (random.nextFloat() - 0.5f) * 720;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** 停止并清空画面 */
    public void clear() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no animator, before the first start or after clear, nothing is drawn.
        if (bitmap == null || animator == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < COUNT; i++) {
            // Each copy's clock starts after its delay and is stretched to end at progress 1; with
            // delay 0.2 and speed 1.25, progress 0.6 gives u 0.5 and t = 0.5^0.8 ≈ 0.57, so faster
            // copies move ahead early.
            float u = (progress - delay[i]) / (1 - delay[i]);
            float t = u <= 0 ? 0 : (float) Math.pow(u, 1 / speed[i]);
            // Copies not yet started or already landed are skipped; at progress 1 every t is 1, so
            // a finished run leaves the view empty.
            if (t <= 0 || t >= 1) {
                continue;
            }
            float x = startX[i] * (w - bitmap.getWidth());
            float y = -bitmap.getHeight() + t * (h + bitmap.getHeight());
            matrix.reset();
            // Rotating about the bitmap's centre before translating spins each copy in place
            // rather than around the view's origin.
            matrix.postRotate(spin[i] * t, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            matrix.postTranslate(x, y);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
