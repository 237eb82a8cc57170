/*
 * Binds the search fragment's five views from the layout: for each id it looks up a required view
 * and casts it into the matching field of the target. The back, delete and done buttons also get a
 * click listener that forwards to the fragment's onClick. unbind nulls the same five fields, so
 * bind must run before the fragment uses them.
 */
package com.telravik.shop.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class SearchLiveGoodsFragment$$ViewBinder<T extends SearchLiveGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description text when the id is absent from the layout;
   * the one local view variable is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_btn_back_shop, "field 'search_btn_back_shop' and method 'onClick'");
    target.search_btn_back_shop = finder.castView(view, R.id.search_btn_back_shop, "field 'search_btn_back_shop'");
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap reaches
    // the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_et_input_shop, "field 'search_et_input_shop'");
    target.search_et_input_shop = finder.castView(view, R.id.search_et_input_shop, "field 'search_et_input_shop'");
    view = finder.findRequiredView(source, R.id.search_iv_delete, "field 'search_iv_delete' and method 'onClick'");
    target.search_iv_delete = finder.castView(view, R.id.search_iv_delete, "field 'search_iv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn_shop, "field 'search_btn_shop' and method 'onClick'");
    target.search_btn_shop = finder.castView(view, R.id.search_btn_shop, "field 'search_btn_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView_search_tip, "field 'listView_search_tip'");
    target.listView_search_tip = finder.castView(view, R.id.listView_search_tip, "field 'listView_search_tip'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.search_btn_back_shop = null;
    target.search_et_input_shop = null;
    target.search_iv_delete = null;
    target.search_btn_shop = null;
    target.listView_search_tip = null;
  }
}
