/*
 * Binds the user's comments, MyCommentResultBean items, to MyCommentListItemView rows in a
 * RecyclerView. Each row is built through the generated MyCommentListItemView_ and passed through
 * AutoUtils.auto, and binding hands the item at that position to the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.MyCommentListItemView;
import com.telravik.shop.adapter.view.MyCommentListItemView_;
import com.telravik.shop.rpc.bean.MyCommentResultBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 我的评论列表Adapter
 */
@EBean
public class MyCommentListAdapter extends RecyclerViewBaseAdapter<MyCommentResultBean, MyCommentListItemView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected MyCommentListItemView onCreateItemView(ViewGroup parent, int viewType) {
        MyCommentListItemView myCommentListItemView = MyCommentListItemView_.build(context);
        AutoUtils.auto(myCommentListItemView);
        return myCommentListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<MyCommentListItemView> holder, int position) {
        final MyCommentListItemView myCommentListItemView = holder.getView();
        myCommentListItemView.bindData(getItem(position));
    }
}
