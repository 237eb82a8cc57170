/*
 * Draws a left or top drawable itself so that the drawable and the text sit together at the center
 * of the view, rather than the drawable being pinned to the view's edge. initView takes the
 * compound drawables and padding from the TextView and then clears them, so super.onDraw paints
 * only the text. onDraw converts each drawable to a bitmap and paints it first, offset from the
 * centered text by the padding.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    private Drawable drawableTop,drawableLeft; //要居中的drawable 左或上等
    private int drawablePadding; //drawable 和 text 之间的间距，即 CompoundDrawablePadding

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public DrawableCenterTextView(Context context) {
        super(context);

        initView();
    }


    private void initView() {
//        获取设置的 drawableLeft、drawableTop 和 drawablePadding，
//        之后由 onDraw 自行绘制，不再使用 TextView 自带的 CompoundDrawables
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables orders them left, top, right, bottom; right and bottom are not
        // kept.
        drawableLeft = drawables[0];
        drawableTop = drawables[1];
        drawablePadding = getCompoundDrawablePadding();
        // Without clearing, TextView would also draw them at its edges and they would show twice.
        setCompoundDrawables(null, null, null, null);
    }

    /**
     * invalidate makes onDraw run again with the new drawable.
     */
    public void setDrawableLeft(Drawable drawableLeft){
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {



        if (null != drawableLeft) {

            final float textWidth = getPaint().measureText(getText().toString());


            final int dw = drawableLeft.getIntrinsicWidth();            // 图片的宽度
            final int dh = drawableLeft.getIntrinsicHeight();            // 图片的高度

            // Width 300, text 100, padding 10, dw 24 gives dx = 100 - 10 - 24 = 66, so the icon
            // ends 10px before x 100, where the text starts only if it is drawn centered.
            final float dx = (getWidth() - textWidth) / 2 - drawablePadding - dw;    // 关键步骤：图片需要平移的x值 = (控件宽度 - 文本宽度)/2 - 间距 - 图片宽度
            final float dy = (float) (getHeight() - dh) / 2; // 关键步骤：图片需要平移的y值 = (控件高度 - 图片高度)/2


            // 使用矩阵Matrix作画笔，合并各种位移 (作用和translate等一样)
            Matrix matrix = new Matrix();

            matrix.reset();    // 注意：Matrix重用同一个对象时，需要先reset()
            matrix.postTranslate(dx, dy);   // 将matrix下次绘制的对象平移至 dx,dy的坐标


            canvas.drawBitmap(drawableToBitmap(drawableLeft), matrix, null);
        }

        if (null != drawableTop) {

            getPaint().measureText(getText().toString());

            final float textHeight = getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top;

            final int dw = drawableTop.getIntrinsicWidth();            // 图片的宽度
            final int dh = drawableTop.getIntrinsicHeight();            // 图片的高度

            final float dx = ((float)getWidth() - dw) / 2;       // 关键步骤： 图片的x值 = (控件宽度 - 图片宽度) / 2
            // Height 200, text 40, padding 8, dh 30 gives dy = 80 - 8 - 30 = 42, so the icon ends
            // 8px above the text.
            final float dy = (getHeight() - textHeight) / 2 - drawablePadding - dh;  // 关键步骤： 图片的y值 = (控件高度 - 文本高度) / 2 - 图片到文本间距 - 图片高度


            // 使用矩阵Matrix作画笔，合并各种位移 (作用和translate等一样)
            Matrix matrix = new Matrix();

            matrix.reset();    // 注意：Matrix重用同一个对象时，需要先reset()
            matrix.postTranslate(dx, dy);   // 将matrix下次绘制的对象平移至 dx,dy的坐标


            canvas.drawBitmap(drawableToBitmap(drawableTop), matrix, null);
        }

        super.onDraw(canvas);

    }


    /**
     * 把Drawable 转 bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The intrinsic width and height must be positive or createBitmap throws. Drawables that
        // are not opaque keep their alpha in ARGB_8888; opaque ones use the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


}
