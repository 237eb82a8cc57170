/*
 * Callback that builds and returns the view for one page of a pager.
 */
package com.telravik.shop.kf53.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 为某一页创建视图。
 */
public interface PageViewInstantiateListener<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
