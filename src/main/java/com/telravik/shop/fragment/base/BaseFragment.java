/*
 * Base for framework Fragment screens. onAttach requires the host Activity to implement
 * OnFragmentListener, and onCreate caches the activity as mContext and mActivity. onCreateView
 * inflates getLayoutId(), binds views with ButterKnife and only then hands the arguments Bundle to
 * initParams, so subclasses can use bound views there. Messages sent to mHandler are forwarded to
 * disDispatchMessage. onDestroy unbinds the views, drops queued handler messages and passes this
 * fragment to MyRequest.cancelRequest.
 */
package com.telravik.shop.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telravik.shop.interfaces.OnFragmentListener;
import com.telravik.shop.request.MyRequest;

/**
 * Fragment基类
 * <p/>
 * 1.ButterKnife绑定
 */
public abstract class BaseFragment  extends Fragment {
    protected OnFragmentListener mTransferListener;
    public static final int MSG_REMOVE_FRAGMENT = 0;

    public Context mContext;
    public Activity mActivity;
    public View mView;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disDispatchMessage(msg);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement OnFragmentListener.
        mTransferListener = (OnFragmentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     *  先执行onCreateView()-->然后执行initViews()-->执行initParams()
     */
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

    protected void init(){
        mContext = getActivity();
        mActivity = getActivity();
    }

    protected void initViews(View v){
        ButterKnife.bind(this, v);
    }

    protected void initParams(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A null token removes every pending callback and message, so none reach
        // disDispatchMessage after destruction.
        mHandler.removeCallbacksAndMessages(null);
        MyRequest.cancelRequest(this);
    }

    protected void disDispatchMessage(Message msg){

    }

}
