/*
 * Connects ShakeActivity's img_bg field to the layout view with id img_bg when bind runs, failing
 * if that view is absent, and clears the field again in unbind.
 */
package com.telravik.shop.activity.shake;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

public class ShakeActivity$$ViewBinder<T extends com.telravik.shop.activity.shake.ShakeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
    target.img_bg = finder.castView(view, R.id.img_bg, "field 'img_bg'");
  }

  @Override
  public void unbind(T target) {
    target.img_bg = null;
  }
}
