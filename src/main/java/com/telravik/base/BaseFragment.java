package com.telravik.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.SupportFragment;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * Fragment基类（Fragmentation）
 * <p/>
 * 1.在 EventBus(org.simple) 上注册与取消注册，@Subscriber 方法因此能收到事件
 * 2.setResult 同时作为 Fragment 结果和所在 Activity 的结果
 * 3.pop 到栈底时关闭所在页面
 */
public class BaseFragment extends SupportFragment {

    private boolean isRegister;

    /**
     * Registered once the generated subclass has bound its views (onViewCreated has run), and
     * again on each resume in case the subclass unregistered itself while paused.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        register();
    }

    @Override
    public void onResume() {
        super.onResume();
        register();
    }

    private void register() {
        EventBus.getDefault().register(this);
        isRegister = true;
    }

    /**
     * Whether this fragment has been registered on the EventBus by this base class.
     */
    public boolean isRegister() {
        return isRegister;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        isRegister = false;
        super.onDestroy();
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    /**
     * The result goes to the fragment that started this one for a result and becomes the
     * hosting Activity's result, which its caller receives once the Activity finishes.
     */
    public void setResult(int resultCode, Bundle data) {
        setFragmentResult(resultCode, data);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtras(data);
            }
            activity.setResult(resultCode, intent);
        }
    }

    /**
     * Pops the top of this stack. At the bottom of a child stack the parent fragment pops; at the
     * bottom of the Activity's stack the Activity finishes, unless the container holds several
     * roots (the main tabs), which stay.
     */
    @Override
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        int inContainer = fragmentsInContainer(fm);
        if (fm.getBackStackEntryCount() > 0 && inContainer > 1) {
            super.pop();
            return;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            ((SupportFragment) parent).pop();
        } else if (getActivity() != null && inContainer <= 1) {
            getActivity().finish();
        }
    }

    private int fragmentsInContainer(FragmentManager fm) {
        int count = 0;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f.isAdded() && f.getId() == getId()) {
                    count++;
                }
            }
        }
        return count;
    }
}
