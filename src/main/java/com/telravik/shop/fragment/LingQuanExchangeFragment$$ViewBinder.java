/*
 * Binds the fragment's four view fields to views in the layout and clears them again. bind looks
 * up each id under source and fails if the view is absent, then casts it to the field's type and
 * stores it on the target. The add-now button also gets a debounced click listener that forwards
 * to the fragment's onClick. unbind nulls the same four fields.
 */
package com.telravik.shop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixririx.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.telravik.shop.R;

public class LingQuanExchangeFragment$$ViewBinder<T extends LingQuanExchangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recyleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
    target.mLayoutPtr = finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    view = finder.findRequiredView(source, R.id.btn_add_now, "field 'btnAddNow' and method 'onClick'");
    target.btnAddNow = finder.castView(view, R.id.btn_add_now, "field 'btnAddNow'");
    // A DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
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
