/*
 * Binds the activity's eight view fields to views in its inflated layout and clears them again.
 * bind looks up each id as a required view and casts it to the field's declared type, and unbind
 * nulls the same fields.
 */
package com.telravik.shop.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;
import com.telravik.shop.view.FadingScrollWebView;

public class DetailJsActivity$$ViewBinder<T extends DetailJsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the quoted field in
    // the message, so every id here must exist in the activity's layout; castView then converts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.goods_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.goods_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btnBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.share, "field 'mShareButton'");
    target.mShareButton = finder.castView(view, R.id.share, "field 'mShareButton'");
    view = finder.findRequiredView(source, R.id.rlayoutCarNum, "field 'rlayoutCarNum'");
    target.rlayoutCarNum = finder.castView(view, R.id.rlayoutCarNum, "field 'rlayoutCarNum'");
    view = finder.findRequiredView(source, R.id.imgCar, "field 'imgCar'");
    target.imgCar = finder.castView(view, R.id.imgCar, "field 'imgCar'");
    view = finder.findRequiredView(source, R.id.btnCar, "field 'btnCar'");
    target.btnCar = finder.castView(view, R.id.btnCar, "field 'btnCar'");
    view = finder.findRequiredView(source, R.id.bar_top, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.bar_top, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.t_service, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.t_service, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {
    // unbind must null exactly the fields that bind sets, or the activity keeps references to its
    // old view tree.
    target.mWebView = null;
    target.mBackButton = null;
    target.mShareButton = null;
    target.rlayoutCarNum = null;
    target.imgCar = null;
    target.btnCar = null;
    target.mLayout = null;
    target.mTextView = null;
  }
}
