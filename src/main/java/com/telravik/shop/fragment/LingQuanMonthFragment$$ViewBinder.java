/*
 * Binds four required views from the given source onto a LingQuanMonthFragment's fields, casting
 * each to its field's type, and sends clicks on the add-now button to the fragment's onClick.
 * unbind nulls the same four fields, so the fragment keeps no view references after its views go
 * away.
 */
package com.telravik.shop.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class LingQuanMonthFragment$$ViewBinder<T extends com.telravik.shop.fragment.LingQuanMonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recyleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
    target.mLayoutPtr = finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    view = finder.findRequiredView(source, R.id.btn_add_now, "field 'btnAddNow' and method 'onClick'");
    target.btnAddNow = finder.castView(view, R.id.btn_add_now, "field 'btnAddNow'");
    // The listener goes on the found view, not the cast field; DebouncingOnClickListener filters
    // out repeated clicks that arrive in quick succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
    target.mLayoutPtr = null;
    target.btnAddNow = null;
    target.llError = null;
  }
}
