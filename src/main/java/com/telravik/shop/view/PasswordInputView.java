/*
 * Turns an EditText into a box of six cells, restricted to numeric password input of at most six
 * characters. The constructor sets up the input rules and paints; onDraw replaces the normal text
 * drawing with the grid and one dot per entered character.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位支付密码输入框：画 6 个格子，已输入的位数显示为圆点
 */
public class PasswordInputView extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Numeric password type brings up the number keypad.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input beyond six characters is rejected, so the dot loop never needs more than six
        // cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        // The EditText's own background would otherwise be drawn under the grid.
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        // The outer edges are inset by half the stroke, e.g. width 601 with a 1 px stroke gives
        // half 0.5 and cells of 100 px.
        float cellWidth = (getWidth() - 2 * half) / PASSWORD_LENGTH;
        float height = getHeight();
        rect.set(half, half, getWidth() - half, height - half);
        canvas.drawRect(rect, borderPaint);
        // Five inner dividers split the rectangle into six cells.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = half + i * cellWidth;
            canvas.drawLine(x, half, x, height - half, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // E.g. 100 px cells in an 80 px tall view give dots of radius 10.
        float radius = Math.min(cellWidth, height) / 8;
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            canvas.drawCircle(half + cellWidth * i + cellWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
