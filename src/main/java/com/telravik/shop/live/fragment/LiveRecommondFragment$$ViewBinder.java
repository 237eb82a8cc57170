/*
 * Wires the LiveRecommondFragment's views for it. bind looks up eleven required views in source by
 * resource id and casts each into the matching target field. It gives the six clickable ones a
 * click listener that forwards to target.onClick. unbind sets the same eleven fields back to null.
 */
package com.telravik.shop.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class LiveRecommondFragment$$ViewBinder<T extends com.telravik.shop.live.fragment.LiveRecommondFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because every view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with this description when the layout has no view with this id, so a
    // renamed or removed id breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_bar_back, "field 'mBtnBack' and method 'onClick'");
    // castView checks that the found view fits the declared field type and reports a mismatch with
    // the given description.
    target.mBtnBack = finder.castView(view, R.id.btn_bar_back, "field 'mBtnBack'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.recyleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recyleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
    target.mLayoutPtr = finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onClick'");
    target.mTvAction = finder.castView(view, R.id.tv_action, "field 'mTvAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onClick'");
    target.mTvChooseAll = finder.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onClick'");
    target.mTvDel = finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.btn_add_now, "field 'mBtnAddNow' and method 'onClick'");
    target.mBtnAddNow = finder.castView(view, R.id.btn_add_now, "field 'mBtnAddNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nogoods, "field 'mLlNogoods'");
    target.mLlNogoods = finder.castView(view, R.id.ll_nogoods, "field 'mLlNogoods'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views, which still hold the
    // target through their closures.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mRecycleview = null;
    target.mLayoutPtr = null;
    target.mTvAction = null;
    target.mTvChooseAll = null;
    target.mTvAdd = null;
    target.mTvDel = null;
    target.mLlBottom = null;
    target.mBtnAddNow = null;
    target.mLlNogoods = null;
  }
}
