/*
 * Support-library counterpart of the framework base fragment, with two additions. The fragment
 * registers with the default EventBus when its view is bound and unregisters in onDestroy. It also
 * keeps a list of RequestAsyncTask objects that subclasses add through setRequstAsyncTasks and
 * that are cancelled in onDestroy. Lifecycle order is otherwise the same: onAttach casts the host
 * to OnFragmentListener, onCreate caches the activity, and onCreateView inflates, binds, registers
 * and then calls initParams with the arguments.
 */
package com.telravik.shop.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.CollectionUtils;
import com.telravik.shop.asynctask.RequestAsyncTask;
import com.telravik.shop.interfaces.OnFragmentListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 * <p/>
 * 1.ButterKnife绑定
 * 2.使用EventBus注册与取消注册
 */
public abstract class BaseV4Fragment extends Fragment {

    protected OnFragmentListener mTransferListener;
    public static final int MSG_REMOVE_FRAGMENT = 0;

    public Context mContext;
    public Activity mActivity;
    public View mView;

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disDispatchMessage(msg);
        }
    };
    /**
     * Entries may be null; the cancel loop skips them.
     */
    protected List<RequestAsyncTask> mRequstAsyncTasks = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTransferListener = (OnFragmentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews(mView);
        initParams(getArguments());
        return mView;
    }

    /**
     * 子类必须实现此方法来指定布局文件Id
     */
    protected abstract int getLayoutId();

    protected void init() {
        mContext = getActivity();
        mActivity = getActivity();
    }

    protected void initViews(View v) {
        ButterKnife.bind(this, v);
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initParams(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        // Each task that is not yet cancelled gets cancel(true); null entries and tasks already
        // cancelled are skipped.
        resetRequstAsyncTasks();
    }

    protected void disDispatchMessage(Message msg){

    }

    protected void setRequstAsyncTasks(RequestAsyncTask task){
        mRequstAsyncTasks.add(task);
    }

    private void resetRequstAsyncTasks(){
        if(!CollectionUtils.isEmpty(mRequstAsyncTasks)){
            for(RequestAsyncTask request : mRequstAsyncTasks){
                if(request != null && !request.isCancelled()){
                    request.cancel(true);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(OgowEvent event) {

    }
}
