/*
 * Fluent builder for a rounded rectangle GradientDrawable. Setters store the corner radius, fill
 * colour and stroke, and each build call makes a new drawable from the current values, so one
 * builder can produce several drawables.
 */
package com.telravik.base.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角纯色背景构建器
 */
public class ShapeDrawableBuilder {
    private int cornerRadius;
    /**
     * Left unset it stays 0, which is a fully transparent fill.
     */
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;

    public static ShapeDrawableBuilder create() {
        return new ShapeDrawableBuilder();
    }

    public ShapeDrawableBuilder cornerRadius(int px) {
        cornerRadius = px;
        return this;
    }

    public ShapeDrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder strokeWidth(int px) {
        strokeWidth = px;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(solidColor);
        // A stroke is drawn only with a positive width; a stroke colour set without a width is
        // ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
