package com.telravik.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.shop.AppConfig;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;

import me.yokeyword.fragmentation.SupportActivity;

import org.simple.eventbus.EventBus;

/**
 * Activity基类（Fragmentation）
 * <p/>
 * 1.isHaveToolBar() 为 true 时取布局中的 R.id.toolbar，返回键关闭页面
 * 2.在 EventBus(org.simple) 上注册与取消注册，@Subscriber 方法因此能收到事件
 */
public class BaseActivity extends SupportActivity {

    protected Toolbar toolbar;

    /**
     * 是否使用布局中的 Toolbar，默认使用
     */
    public boolean isHaveToolBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        findToolbar();
    }

    private void findToolbar() {
        if (isHaveToolBar()) {
            View view = findViewById(R.id.toolbar);
            if (view instanceof Toolbar) {
                toolbar = (Toolbar) view;
                setupToolbar(toolbar, null, true);
            }
        }
    }

    /**
     * @param title    null keeps the toolbar's title
     * @param showBack the navigation button closes the screen like the back key
     */
    public void setupToolbar(Toolbar toolbar, String title, boolean showBack) {
        if (toolbar == null) {
            return;
        }
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Registered once the content view is set (the generated subclass binds its views in
     * onCreate), so events, sticky ones too, find the views in place.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.userInfo = GlobalConfig.user;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
