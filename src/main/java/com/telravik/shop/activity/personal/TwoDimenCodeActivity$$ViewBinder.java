/*
 * ButterKnife binder for TwoDimenCodeActivity: bind looks up R.id.twocode_img in the source, casts
 * it and stores it in twocode_img, and unbind sets that field back to null.
 */
package com.telravik.shop.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

public class TwoDimenCodeActivity$$ViewBinder<T extends com.telravik.shop.activity.personal.TwoDimenCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is the required kind, so bind does not complete if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.twocode_img, "field 'twocode_img'");
    target.twocode_img = finder.castView(view, R.id.twocode_img, "field 'twocode_img'");
  }

  @Override
  public void unbind(T target) {
    target.twocode_img = null;
  }
}
