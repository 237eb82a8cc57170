/*
 * Lets a fragment put coloured text buttons on its toolbar and react to taps on them.
 * addLeftMenuItem creates or retitles a menu item by id, and initViews sends every menu click to
 * onLeftMenuItemClick. Both do nothing while toolbar is null, so initViews must run after the
 * toolbar field has been assigned.
 */
package com.telravik.base;

import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

/**
 * 标题栏右侧带文字按钮的 Fragment。子类的 toolbar 由生成类绑定，initViews 在绑定后调用。
 */
public class BaseAddRightButtonFragment extends BaseFragment {

    protected Toolbar toolbar;

    public void initViews() {
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Any menu item lands here whatever its id, and the item is not passed on.
                    onLeftMenuItemClick();
                    return true;
                }
            });
        }
    }

    /**
     * Adds a text button to the toolbar (or retitles the one with this id).
     *
     * @param textColor e.g. -1 for white
     */
    public void addLeftMenuItem(int itemId, String title, int textColor) {
        if (toolbar == null) {
            return;
        }
        SpannableString text = new SpannableString(title);
        // The colour span covers the whole title, from 0 to its length.
        text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Looking the id up first makes a repeated call with the same id retitle the existing
        // button instead of adding a second one.
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item == null) {
            item = toolbar.getMenu().add(0, itemId, 0, text);
            // Always shown as an action, so the text sits on the bar rather than in the overflow
            // menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            item.setTitle(text);
        }
    }

    /**
     * 标题栏文字按钮的点击
     */
    public void onLeftMenuItemClick() {
    }
}
