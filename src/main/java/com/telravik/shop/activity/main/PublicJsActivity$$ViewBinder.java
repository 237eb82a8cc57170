/*
 * Looks up each required view of a PublicJsActivity by its resource id and stores it, cast to the
 * field's type, in the matching package-visible field. bind fills seven fields and unbind sets the
 * same seven back to null, so the activity stops holding its views. Both methods follow the
 * ButterKnife.ViewBinder contract for the target type T.
 */
package com.telravik.shop.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telravik.shop.R;

public class PublicJsActivity$$ViewBinder<T extends com.telravik.shop.activity.main.PublicJsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails, naming the quoted field, when an id is missing from source, so every
    // id here must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.rl_search, "field 'rl_search'");
    view = finder.findRequiredView(source, R.id.goods_webview, "field 'pullToRefreshWebView'");
    target.pullToRefreshWebView = finder.castView(view, R.id.goods_webview, "field 'pullToRefreshWebView'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btnBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.share, "field 'mShareButton'");
    target.mShareButton = finder.castView(view, R.id.share, "field 'mShareButton'");
    view = finder.findRequiredView(source, R.id.t_service, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.t_service, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'img_search'");
    target.img_search = finder.castView(view, R.id.img_search, "field 'img_search'");
    view = finder.findRequiredView(source, R.id.textTake, "field 'textTake'");
    target.textTake = finder.castView(view, R.id.textTake, "field 'textTake'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind. Keep both lists in step when a bound field is
    // added or removed.
    target.rl_search = null;
    target.pullToRefreshWebView = null;
    target.mBackButton = null;
    target.mShareButton = null;
    target.mTextView = null;
    target.img_search = null;
    target.textTake = null;
  }
}
