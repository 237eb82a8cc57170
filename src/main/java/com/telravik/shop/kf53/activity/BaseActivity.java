/*
 * Base for the chat activities that use a Toolbar from their own layout. It sets an optional title
 * and can make the navigation button close the activity.
 */
package com.telravik.shop.kf53.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 客服页面的基类：页面自带 Toolbar，不依赖主题的 ActionBar。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * @param title    标题，null 时保留布局里的文字
     * @param showBack 是否点导航图标返回
     */
    protected void setupToolbar(Toolbar toolbar, String title, boolean showBack) {
        // A null toolbar is ignored, so a subclass without one can still call this.
        if (toolbar == null) {
            return;
        }
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (showBack) {
            // This listener reacts only if the toolbar shows a navigation icon, and this method
            // does not set one.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
