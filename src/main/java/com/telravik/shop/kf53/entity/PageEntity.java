/*
 * Holds the root view of one page and hands it out when a pager asks for that page's view. An
 * optional PageViewInstantiateListener can take over building the view, and it receives this
 * entity as the item.
 */
package com.telravik.shop.kf53.entity;

import android.view.View;
import android.view.ViewGroup;

import com.telravik.shop.kf53.listener.PageViewInstantiateListener;

/*************
 * 页面实体类
 **************/
public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {
    protected View mRootView;
    protected PageViewInstantiateListener mPageViewInstantiateListener;

    public void setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
        this.mPageViewInstantiateListener = pageViewInstantiateListener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public PageEntity() {
    }

    public PageEntity(View rootView) {
        this.mRootView = rootView;
    }


    /**
     * Delegates to the registered listener and passes this entity instead of the given item, which
     * is ignored. With no listener, the stored root view is returned as it is, even when it is
     * null.
     */
    @Override
    public View instantiateItem(ViewGroup container, int position, T item) {
        return mPageViewInstantiateListener != null
                ? mPageViewInstantiateListener.instantiateItem(container, position, this)
                : getRootView();
    }
}
