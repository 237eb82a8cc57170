/*
 * Keeps the BottomBarTab views anywhere below it mutually exclusive, including tabs nested inside
 * other layouts. A tab calls onTabChecked once it becomes checked, and the group unchecks every
 * other checked tab. setCurrentTab checks a tab by its position. The tab list is rebuilt by a
 * depth-first walk on each call, so tabs added or removed later are picked up.
 */
package com.telravik.base.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：其中的 BottomBarTab（可以不是直接子 View）同一时间只有一个被选中。
 * Tabs are numbered in layout order, so setCurrentTab(i) checks the i-th BottomBarTab.
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the index-th tab, which fires its OnCheckedChangeListener; an index outside the tabs
     * does nothing.
     */
    public void setCurrentTab(int index) {
        List<BottomBarTab> tabs = getTabs();
        // An index outside the tabs is ignored: with 4 tabs, both -1 and 4 do nothing.
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setChecked(true);
        }
    }

    void onTabChecked(BottomBarTab checked) {
        for (BottomBarTab tab : getTabs()) {
            if (tab != checked && tab.isChecked()) {
                // Unchecking does not call back into this method, because a tab only notifies the
                // group when it becomes checked.
                tab.setChecked(false);
            }
        }
    }

    private List<BottomBarTab> getTabs() {
        List<BottomBarTab> tabs = new ArrayList<>();
        collect(this, tabs);
        return tabs;
    }

    /**
     * A depth-first walk in child order, so tab numbers follow the layout order even across nested
     * groups.
     */
    private static void collect(ViewGroup group, List<BottomBarTab> tabs) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BottomBarTab) {
                tabs.add((BottomBarTab) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, tabs);
            }
        }
    }
}
