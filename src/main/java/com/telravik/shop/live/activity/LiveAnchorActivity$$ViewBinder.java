/*
 * Binds the live anchor screen's three required views onto the activity's fields. bind finds each
 * id in the source, casts it to the field's type and assigns it. unbind nulls the same three
 * fields so the activity stops holding the views.
 */
package com.telravik.shop.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixririx.libs.views.CameraPreviewFrameView;
import com.ixririx.libs.views.LiveRoomLayout;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.telravik.shop.R;

public class LiveAnchorActivity$$ViewBinder<T extends LiveAnchorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the layout has no view with the id.
    view = finder.findRequiredView(source, R.id.rl_parent_container, "field 'rlParentContainer'");
    target.rlParentContainer = finder.castView(view, R.id.rl_parent_container, "field 'rlParentContainer'");
    view = finder.findRequiredView(source, R.id.live_anchor_player, "field 'liveAnchorPlayer'");
    target.liveAnchorPlayer = finder.castView(view, R.id.live_anchor_player, "field 'liveAnchorPlayer'");
    view = finder.findRequiredView(source, R.id.live_anchor_afl, "field 'liveAnchorAfl'");
    target.liveAnchorAfl = finder.castView(view, R.id.live_anchor_afl, "field 'liveAnchorAfl'");
  }

  /**
   * Must clear exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rlParentContainer = null;
    target.liveAnchorPlayer = null;
    target.liveAnchorAfl = null;
  }
}
