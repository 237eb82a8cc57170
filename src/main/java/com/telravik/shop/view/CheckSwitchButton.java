/*
 * Paints a CheckBox as a pill-shaped switch from its checked state alone. The constructor removes
 * the stock check mark and background so that onDraw, which draws a rounded track and then a white
 * knob, is the only painting.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关样式的 CheckBox：选中为右侧滑块、彩色底，未选中为左侧滑块、灰色底
 */
public class CheckSwitchButton extends CheckBox {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CheckSwitchButton(Context context) {
        this(context, null);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 与 setOnCheckedChangeListener(listener) 相同
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener, Context context) {
        setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // For a 40x24 view the radius is 12, the knob centre sits at x 28 when checked or 12 when
        // unchecked, and the knob radius is 10.2.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(isChecked() ? Color.parseColor("#fd074f") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = isChecked() ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.85f, paint);
    }
}
