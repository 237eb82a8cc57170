/*
 * Wires ConversationFramentActivity's view fields and click handler to views found under source.
 * bind looks up tv_ensure, tv_cancel and shark_top by id and stores them on the target, and unbind
 * clears those same three fields. Both text views route their clicks to target.onClick, which
 * tells them apart by view id.
 */
package com.telravik.shop.activity.rongyun.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class ConversationFramentActivity$$ViewBinder<T extends com.telravik.shop.activity.rongyun.activity.ConversationFramentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so removing any of these
    // views from the layout makes binding fail at once.
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'onClick'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a quick double tap sends only one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.shark_top, "field 'shark_top'");
    target.shark_top = finder.castView(view, R.id.shark_top, "field 'shark_top'");
  }

  @Override public void unbind(T target) {
    target.tv_ensure = null;
    target.tv_cancel = null;
    target.shark_top = null;
  }
}
