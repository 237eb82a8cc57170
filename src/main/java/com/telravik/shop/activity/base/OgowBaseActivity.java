package com.telravik.shop.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.ixririx.libs.event.OgowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 * <p/>
 * 1.setContentView(getLayoutId())，然后依次 init → initViews → initParams → initListeners
 * 2.ButterKnife绑定
 * 3.使用EventBus注册与取消注册
 */
public abstract class OgowBaseActivity extends FragmentActivity {

    protected Context mContext;
    protected Activity mActivity;

    /**
     * Every message goes to disDispatchMessage; queued messages are dropped in onDestroy.
     */
    protected Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disDispatchMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before the content view is set, so it may still request window features.
        init();
        setContentView(getLayoutId());
        // Bound here rather than in initViews, so a subclass that skips super.initViews() still
        // gets its @Bind fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initParams(getIntent().getExtras());
        initListeners();
    }

    /**
     * 子类必须实现此方法来指定布局文件Id
     */
    protected abstract int getLayoutId();

    protected void init() {
        mContext = this;
        mActivity = this;
    }

    protected void initViews() {
    }

    protected void initParams(Bundle bundle) {
    }

    protected void initListeners() {
    }

    protected void disDispatchMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mBaseHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEvent(OgowEvent event) {
    }
}
