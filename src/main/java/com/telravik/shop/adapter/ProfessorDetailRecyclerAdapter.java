/*
 * Turns SellersBean items into ProfessorDetailSellersListItemView rows. Each new row is built from
 * the injected context and scaled with AutoUtils.auto, and each bind passes the bean at the row's
 * position to bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.ProfessorDetailSellersListItemView;
import com.telravik.shop.adapter.view.ProfessorDetailSellersListItemView_;
import com.telravik.shop.rpc.bean.SellersBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfessorDetailRecyclerAdapter extends RecyclerViewBaseAdapter<SellersBean, ProfessorDetailSellersListItemView> {
    @RootContext
    Context context;

    @Override
    protected ProfessorDetailSellersListItemView onCreateItemView(ViewGroup parent, int viewType) {
        ProfessorDetailSellersListItemView professorDetailSellersListItemView = ProfessorDetailSellersListItemView_.build(context);
        // AutoUtils.auto is used here, while the two order adapters call AutoUtils.autoSize on
        // their rows.
        AutoUtils.auto(professorDetailSellersListItemView);
        return professorDetailSellersListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ProfessorDetailSellersListItemView> holder, int position) {
        ProfessorDetailSellersListItemView professorDetailSellersListItemView = holder.getView();
        // The same view instance can be rebound for other positions, so bindData receives the
        // current item each time.
        professorDetailSellersListItemView.bindData(getItem(position));
    }
}
