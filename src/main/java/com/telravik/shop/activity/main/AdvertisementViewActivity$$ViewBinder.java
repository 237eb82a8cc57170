/*
 * Binds the ad image and the countdown text view of an AdvertisementViewActivity by resource ID
 * and casts each to its field type. unbind clears both fields so the activity stops referencing
 * the views. Both lookups are required, so binding fails if either ID is absent from the layout.
 */
package com.telravik.shop.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

public class AdvertisementViewActivity$$ViewBinder<T extends AdvertisementViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (SimpleDraweeView) finder.castView(view, R.id.img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.textTime, "field 'textTime'");
    target.textTime = (TextView) finder.castView(view, R.id.textTime, "field 'textTime'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.textTime = null;
  }
}
