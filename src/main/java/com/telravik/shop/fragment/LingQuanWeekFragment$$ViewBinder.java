/*
 * Connects the weekly LingQuan records fragment to its layout. bind looks up four required views
 * by id and casts each into the matching target field. It also sends debounced clicks on the add
 * button to target.onClick, and unbind clears the same four fields.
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

public class LingQuanWeekFragment$$ViewBinder<T extends com.telravik.shop.fragment.LingQuanWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing from the inflated layout; the quoted text
    // only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.recyleview, "field 'mRecycleview'");
    target.mRecycleview = (RecyclerView) finder.castView(view, R.id.recyleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
    target.mLayoutPtr = (OgowPtrFrameLayout) finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    view = finder.findRequiredView(source, R.id.btn_add_now, "field 'btnAddNow' and method 'onClick'");
    target.btnAddNow = (Button) finder.castView(view, R.id.btn_add_now, "field 'btnAddNow'");
    // The listener goes on the same view that was just cast into btnAddNow, and the debouncing
    // listener suppresses repeated taps in quick succession before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = (LinearLayout) finder.castView(view, R.id.ll_error, "field 'llError'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields is what the fragment's delayed runnables detect with their mLayoutPtr
    // null checks.
    target.mRecycleview = null;
    target.mLayoutPtr = null;
    target.btnAddNow = null;
    target.llError = null;
  }
}
