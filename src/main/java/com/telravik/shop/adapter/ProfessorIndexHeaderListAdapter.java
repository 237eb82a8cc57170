/*
 * Shows JdsListBean items as JdsIndexListItemView rows. Rows are built from the injected root
 * context and scaled by AutoUtils.auto, and binding passes the bean at each position to the row's
 * bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.JdsIndexListItemView;
import com.telravik.shop.adapter.view.JdsIndexListItemView_;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfessorIndexHeaderListAdapter extends RecyclerViewBaseAdapter<JdsListBean,JdsIndexListItemView> {
    /**
     * AndroidAnnotations sets this from the context the bean is built for, and onCreateItemView
     * depends on it.
     */
    @RootContext
    Context context;

    @Override
    protected JdsIndexListItemView onCreateItemView(ViewGroup parent, int viewType) {
        JdsIndexListItemView jdsIndexListItemView = JdsIndexListItemView_.build(context);
        AutoUtils.auto(jdsIndexListItemView);
        return jdsIndexListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<JdsIndexListItemView> holder, int position) {
        JdsIndexListItemView jdsIndexListItemView = holder.getView();
        jdsIndexListItemView.bindData(getItem(position));
    }
}
