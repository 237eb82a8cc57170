package com.ixririx.libs.views.ptr.ogow;

import android.view.View;

/**
 * 下拉刷新的业务回调
 */
public interface OgowPtrHandler {
    /**
     * 是否可以开始下拉，通常用 OgowPtrDefaultHandler.checkContentCanBePulledDown
     */
    boolean checkCanDoRefresh(OgowPtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新，完成后调用 frame.refreshComplete()
     */
    void onRefreshBegin(OgowPtrFrameLayout frame);
}
