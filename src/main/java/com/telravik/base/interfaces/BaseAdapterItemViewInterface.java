/*
 * Contract for a view that shows one item of type T.
 */
package com.telravik.base.interfaces;

/**
 * 列表条目视图：把一条数据填到视图上
 */
public interface BaseAdapterItemViewInterface<T> {
    void bindData(T data);
}
