/*
 * A ring whose arc length follows a progress value clamped to 0..MAX. setProgress stores the
 * clamped value and requests a redraw; onDraw fits an oval inside the padding, paints a full
 * translucent track and then the progress arc over it.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 启动广告“跳过”按钮外圈的倒计时进度环：进度 0~300（每 10 毫秒加 1，共 3 秒），从顶部顺时针画弧
 */
public class CircularSeekBar extends View {

    private static final int MAX = 300;

    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp stroke, e.g. 9 px at density 3, shared by track and progress so the two rings line
        // up.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#66000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#fd074f"));
    }

    public void setProgress(int progress) {
        // Values outside the range are clamped, e.g. 350 becomes 300 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width, since strokes are centred on the path and
        // would otherwise be clipped at the view edges.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is the top; the sweep is 360 * progress / MAX, e.g. 150 gives 180 degrees,
        // and 360f keeps the division in floating point.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }
}
