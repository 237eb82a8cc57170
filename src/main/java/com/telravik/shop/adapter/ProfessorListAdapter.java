/*
 * Renders JdsListBean items with ProfessorListItemView rows. It takes the same bean type as
 * ProfessorIndexHeaderListAdapter but builds a different row view. Creation scales each new row
 * with AutoUtils.auto, and binding gives the row the item at its position.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.ProfessorListItemView;
import com.telravik.shop.adapter.view.ProfessorListItemView_;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfessorListAdapter extends RecyclerViewBaseAdapter<JdsListBean, ProfessorListItemView> {
    @RootContext
    Context context;

    @Override
    protected ProfessorListItemView onCreateItemView(ViewGroup parent, int viewType) {
        ProfessorListItemView professorListItemView = ProfessorListItemView_.build(context);
        AutoUtils.auto(professorListItemView);
        return professorListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ProfessorListItemView> holder, int position) {
        ProfessorListItemView professorListItemView = holder.getView();
        // The base adapter's getItem supplies the bean for this position, so a reused row is
        // filled with the current item.
        professorListItemView.bindData(getItem(position));
    }
}
