/*
 * Builds StateListDrawable backgrounds in code through two fluent builders. ShapeSelector makes
 * solid rounded rectangles for the disabled, pressed and default states, and GeneralSelector pairs
 * a checked drawable with a default one. Each create call builds a new StateListDrawable from the
 * current settings.
 */
package com.telravik.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * 代码生成状态背景（按下、不可用、选中）
 */
public class SelectorFactory {

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static GeneralSelector newGeneralSelector() {
        return new GeneralSelector();
    }

    /**
     * 纯色圆角背景；未设置的状态颜色沿用默认颜色
     */
    public static class ShapeSelector {
        /**
         * Transparent unless set.
         */
        private int defaultBgColor = 0x00000000;
        /**
         * null means the state is never added, so in that state the view shows the default colour.
         */
        private Integer pressedBgColor;
        private Integer disabledBgColor;
        private int defaultStrokeColor = 0x00000000;
        private int strokeWidth;
        private int cornerRadius;

        public ShapeSelector setDefaultBgColor(int color) {
            defaultBgColor = color;
            return this;
        }

        public ShapeSelector setPressedBgColor(int color) {
            pressedBgColor = color;
            return this;
        }

        public ShapeSelector setDisabledBgColor(int color) {
            disabledBgColor = color;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            defaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setStrokeWidth(int px) {
            strokeWidth = px;
            return this;
        }

        public ShapeSelector setCornerRadius(int px) {
            cornerRadius = px;
            return this;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            // StateListDrawable takes the first entry that matches. Because disabled comes before
            // pressed, a disabled view that is pressed still shows the disabled colour. The empty
            // state set matches every state, so it must come last.
            if (disabledBgColor != null) {
                // The minus sign makes the entry match when state_enabled is false.
                selector.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledBgColor));
            }
            if (pressedBgColor != null) {
                selector.addState(new int[]{android.R.attr.state_pressed}, shape(pressedBgColor));
            }
            selector.addState(new int[]{}, shape(defaultBgColor));
            return selector;
        }

        private GradientDrawable shape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            // All states share the radius and the stroke; only the fill colour differs.
            drawable.setCornerRadius(cornerRadius);
            if (strokeWidth > 0) {
                // The stroke uses the default stroke colour in every state.
                drawable.setStroke(strokeWidth, defaultStrokeColor);
            }
            return drawable;
        }
    }

    /**
     * 图片背景：选中时一张，其他时候一张
     */
    public static class GeneralSelector {
        private Drawable defaultDrawable;
        private Drawable checkedDrawable;

        public GeneralSelector setDefaultDrawable(Context context, int res) {
            // The drawable is loaded at once through ContextCompat.
            defaultDrawable = ContextCompat.getDrawable(context, res);
            return this;
        }

        public GeneralSelector setCheckedDrawable(Context context, int res) {
            checkedDrawable = ContextCompat.getDrawable(context, res);
            return this;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            // Checked is added first, because the empty entry below would otherwise match checked
            // views too.
            if (checkedDrawable != null) {
                selector.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
            }
            // Without a default drawable, a view that is not checked shows no background from this
            // selector.
            if (defaultDrawable != null) {
                selector.addState(new int[]{}, defaultDrawable);
            }
            return selector;
        }
    }
}
