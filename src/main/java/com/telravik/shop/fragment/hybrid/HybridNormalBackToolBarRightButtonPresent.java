/*
 * Adds a left and a right menu item to the back toolbar and routes their clicks to
 * onLeftMenuItemClick and onRightMenuItemClick, which are empty here, so clicks do nothing unless
 * overridden. An item with a title gets a text view as its action view with its own click
 * listener, while an icon-only item is reached through the toolbar's menu listener.
 * addLeftMenuItem and addRightMenuItem look the items up in the inflated menu, so they must run
 * after initViews.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HybridNormalBackToolBarRightButtonPresent extends HybridNormalBackToolBarPresent {

    @RootContext
    Context context;

    @Override
    void initViews() {
        // The inherited toolbar must already be set here, so the parent setup runs before the menu
        // is inflated.
        super.initViews();
        toolbar.inflateMenu(R.menu.menu_hybird_item);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_left:
                    onLeftMenuItemClick();
                    break;
                case R.id.menu_right:
                    onRightMenuItemClick();
                    break;
            }
            // False leaves the click unconsumed.
            return false;
        }
    };

    void addLeftMenuItem(int iconId, String title, int textColor) {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_left);
        setMenuItem(menuItem, iconId, title, textColor);
        View actionView = menuItem.getActionView();
        // An action view exists only when setMenuItem was given a title. It takes taps itself, so
        // it needs its own listener.
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftMenuItemClick();
                }
            });
        }
    }


    void addRightMenuItem(int iconId, String title, int textColor) {
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_right);
        setMenuItem(menuItem, iconId, title, textColor);
        View actionView = menuItem.getActionView();
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightMenuItemClick();
                }
            });
        }
    }

    void onLeftMenuItemClick() {}
    void onRightMenuItemClick() {}

    /**
     * A null item, such as an id missing from the menu, is ignored. An empty title shows only the
     * icon, and only when iconId > 0, so title "" with iconId 0 just makes the item visible. A
     * non-empty title becomes a text view, and a later call with an empty title does not remove
     * it.
     */
    void setMenuItem(MenuItem menuItem, int iconId, String title, int textColor) {
        if (menuItem != null) {
            menuItem.setVisible(true);
            if (TextUtils.isEmpty(title)) {
                if (iconId > 0) {
                    menuItem.setIcon(iconId);
                }
            } else {
                TextView titleTextView = new TextView(context);
                // Adds 30 pixels of right padding.
                titleTextView.setPadding(0, 0, 30, 0);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                // The borderless selectable background from the theme gives the text press
                // feedback; the array is recycled once the drawable is read.
                TypedArray array = context.obtainStyledAttributes(
                        new int[]{R.attr.selectableItemBackgroundBorderless});
                Drawable drawable = array.getDrawable(0);
                titleTextView.setBackgroundDrawable(drawable);
                array.recycle();

                titleTextView.setText(title);
                titleTextView.setTextColor(textColor);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setLayoutParams(layoutParams);
                if (iconId > 0) {
                    // Places the icon to the left of the text.
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                }
                menuItem.setActionView(titleTextView);
            }
        }
    }
}
