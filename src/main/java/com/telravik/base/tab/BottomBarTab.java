/*
 * Radio button with a badge that, once it turns checked, finds the nearest AutoRadioGroup above it
 * and has that group uncheck the other tabs.
 */
package com.telravik.base.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

/**
 * 底部导航按钮：可选中，右上角可显示数字或圆点角标（showTextBadge / showCirclePointBadge /
 * hiddenBadge）。被选中时通知所在的 AutoRadioGroup 取消其他按钮的选中。
 */
public class BottomBarTab extends BGABadgeRadioButton {

    public BottomBarTab(Context context) {
        super(context);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The change is measured before super runs, because super updates isChecked; checking a
        // tab that is already checked does not notify the group.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (checked && changed) {
            ViewParent parent = getParent();
            // The walk climbs past any number of wrapper layouts up to the nearest AutoRadioGroup.
            while (parent != null && !(parent instanceof AutoRadioGroup)) {
                parent = parent.getParent();
            }
            // Without such a group the tab acts as a plain button and nothing else is unchecked.
            if (parent != null) {
                ((AutoRadioGroup) parent).onTabChecked(this);
            }
        }
    }
}
