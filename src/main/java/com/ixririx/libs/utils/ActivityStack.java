/*
 * Keeps a process-wide list of live activities in creation order, fed by the lifecycle callbacks,
 * so code without an activity reference can find the top one or finish one or all of them. Every
 * method that touches the list is synchronized on the single shared instance, and only the created
 * and destroyed callbacks add or drop entries on their own.
 */
package com.ixririx.libs.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈。Application 注册它为生命周期回调，创建时入栈、销毁时出栈。
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Created lazily on the first call; synchronized so two threads cannot build two stacks.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 栈顶（最近创建且未销毁）的 Activity，栈空时为 null
     */
    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束并移除栈顶 Activity
     */
    public synchronized void popActivity() {
        Activity top = topActivity();
        if (top != null) {
            // Removing before finish means the later destroyed callback finds nothing left to
            // remove.
            activities.remove(top);
            if (!top.isFinishing()) {
                top.finish();
            }
        }
    }

    /**
     * Empties the stack; with finish true every Activity in it is also finished (app exit).
     */
    public synchronized void popAllActivity(boolean finish) {
        // Copies and clears first, then finishes from the top of the stack downwards.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        if (finish) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (!all.get(i).isFinishing()) {
                    all.get(i).finish();
                }
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Remove then add keeps each activity listed once and moves an already listed one to the
        // top.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
