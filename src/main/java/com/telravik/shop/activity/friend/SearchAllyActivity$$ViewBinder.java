/*
 * Binds SearchAllyActivity's four view fields by resource id through ButterKnife. bind looks up
 * each required view in source and casts it into the matching target field, and unbind sets the
 * same four fields back to null.
 */
package com.telravik.shop.activity.friend;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class SearchAllyActivity$$ViewBinder<T extends com.telravik.shop.activity.friend.SearchAllyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // each id must exist in activity_search_all.
    view = finder.findRequiredView(source, R.id.listview_all_search, "field 'listview_all_search'");
    target.listview_all_search = finder.castView(view, R.id.listview_all_search, "field 'listview_all_search'");
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext'");
    target.search_edittext = finder.castView(view, R.id.search_edittext, "field 'search_edittext'");
    view = finder.findRequiredView(source, R.id.cancel_image, "field 'cancel_image'");
    target.cancel_image = finder.castView(view, R.id.cancel_image, "field 'cancel_image'");
    view = finder.findRequiredView(source, R.id.cancel_text, "field 'cancel_text'");
    target.cancel_text = finder.castView(view, R.id.cancel_text, "field 'cancel_text'");
  }

  /**
   * After unbind, the target's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.listview_all_search = null;
    target.search_edittext = null;
    target.cancel_image = null;
    target.cancel_text = null;
  }
}
