/*
 * Binds four views of a LivePlayerActivity. bind looks up each required view by resource id in the
 * source through the Finder, casts it to the field's type and stores it on the target. unbind sets
 * the same four fields back to null so the activity stops holding the views.
 */
package com.telravik.shop.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixririx.libs.views.LiveRoomLayout;
import com.telravik.shop.R;

public class LivePlayerActivity$$ViewBinder<T extends LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast passes a description naming the target field, which the Finder uses when
   * it reports a missing view or a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_parent_container, "field 'rlParentContainer'");
    target.rlParentContainer = (LiveRoomLayout) finder.castView(view, R.id.rl_parent_container, "field 'rlParentContainer'");
    view = (View) finder.findRequiredView(source, R.id.broadcast_Custom_LoadingView_start, "field 'mLoadingView'");
    target.mLoadingView = (RelativeLayout) finder.castView(view, R.id.broadcast_Custom_LoadingView_start, "field 'mLoadingView'");
    view = (View) finder.findRequiredView(source, R.id.ll_player_container, "field 'llPlayerContainer'");
    target.llPlayerContainer = (LinearLayout) finder.castView(view, R.id.ll_player_container, "field 'llPlayerContainer'");
    view = (View) finder.findRequiredView(source, R.id.live_player_bg, "field 'live_player_bg'");
    target.live_player_bg = (ImageView) finder.castView(view, R.id.live_player_bg, "field 'live_player_bg'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field assigned in bind but left out here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlParentContainer = null;
    target.mLoadingView = null;
    target.llPlayerContainer = null;
    target.live_player_bg = null;
  }
}
