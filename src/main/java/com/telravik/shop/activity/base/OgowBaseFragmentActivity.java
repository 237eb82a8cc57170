/*
 * Tracks request tasks that subclasses register through setRequstAsyncTasks. After the base
 * onDestroy has finished, it cancels each registered task that is not yet cancelled.
 */
package com.telravik.shop.activity.base;

import com.ixririx.libs.utils.CollectionUtils;
import com.telravik.shop.asynctask.RequestAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载 Fragment 的 Activity 基类：同 OgowBaseActivity，另外在销毁时取消登记的请求任务
 */
public abstract class OgowBaseFragmentActivity extends OgowBaseActivity {
    /**
     * Registered tasks are never removed, so finished tasks stay listed until the activity is
     * destroyed.
     */
    protected List<RequestAsyncTask> mRequstAsyncTasks = new ArrayList<>();

    protected void setRequstAsyncTasks(RequestAsyncTask task) {
        mRequstAsyncTasks.add(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!CollectionUtils.isEmpty(mRequstAsyncTasks)) {
            for (RequestAsyncTask request : mRequstAsyncTasks) {
                // Null entries are skipped. cancel(true) may interrupt a task that is running and
                // is a no-op for one that has already finished.
                if (request != null && !request.isCancelled()) {
                    request.cancel(true);
                }
            }
        }
    }
}
