/*
 * Connects SplashFragment's bound fields to the views in its inflated layout. bind looks up each
 * view by id, casts it to the field's type and assigns it. It also gives the skip button and the
 * splash image a debounced click listener that forwards to target.onClick. unbind clears the same
 * seven fields. bind has to run before the fragment reads any of these fields.
 */
package com.telravik.shop.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;
import com.telravik.shop.view.CircularSeekBar;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so every id here
    // must be in the layout; the guide ViewStub is bound while it is still uninflated.
    view = finder.findRequiredView(source, R.id.viewsub_guide, "field 'mGuideViewSub'");
    target.mGuideViewSub = finder.castView(view, R.id.viewsub_guide, "field 'mGuideViewSub'");
    view = finder.findRequiredView(source, R.id.rl_ad, "field 'mViewRLAD'");
    target.mViewRLAD = finder.castView(view, R.id.rl_ad, "field 'mViewRLAD'");
    view = finder.findRequiredView(source, R.id.circularSeekBar1, "field 'mViewSeekbar'");
    target.mViewSeekbar = finder.castView(view, R.id.circularSeekBar1, "field 'mViewSeekbar'");
    view = finder.findRequiredView(source, R.id.btnTime, "field 'mViewBtnTime' and method 'onClick'");
    target.mViewBtnTime = finder.castView(view, R.id.btnTime, "field 'mViewBtnTime'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it hands the
    // view to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayoutTime, "field 'mViewRlayoutTime'");
    target.mViewRlayoutTime = finder.castView(view, R.id.rlayoutTime, "field 'mViewRlayoutTime'");
    view = finder.findRequiredView(source, R.id.img_splash, "field 'mViewImg' and method 'onClick'");
    target.mViewImg = finder.castView(view, R.id.img_splash, "field 'mViewImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textTime, "field 'mViewTextTime'");
    target.mViewTextTime = finder.castView(view, R.id.textTime, "field 'mViewTextTime'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mGuideViewSub = null;
    target.mViewRLAD = null;
    target.mViewSeekbar = null;
    target.mViewBtnTime = null;
    target.mViewRlayoutTime = null;
    target.mViewImg = null;
    target.mViewTextTime = null;
  }
}
