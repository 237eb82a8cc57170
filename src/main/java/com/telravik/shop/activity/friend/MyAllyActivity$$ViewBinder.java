/*
 * Connects each widget field of MyAllyActivity to its view in the layout through ButterKnife, and
 * clears those fields again. bind looks up every id in source with the finder, casts the found
 * view to the field's widget type and stores it on target. unbind sets the same thirteen fields
 * back to null, so the activity no longer holds those views afterwards. bind must run before any
 * of these fields is used, and both methods must name the same set of fields.
 */
package com.telravik.shop.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class MyAllyActivity$$ViewBinder<T extends MyAllyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error naming the field when an id is absent from source, and
   * castView does the same when the view is not of the expected widget type. A layout change that
   * drops or retypes any of these ids therefore makes binding fail at that field instead of
   * leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in those error messages. It must match the field
    // actually assigned, or failures will point at the wrong widget.
    view = finder.findRequiredView(source, R.id.tv_myally_totalnumber, "field 'tv_myally_totalnumber'");
    target.tv_myally_totalnumber = (TextView) finder.castView(view, R.id.tv_myally_totalnumber, "field 'tv_myally_totalnumber'");
    view = finder.findRequiredView(source, R.id.Myally_first_txt, "field 'Myally_first_txt'");
    target.Myally_first_txt = (TextView) finder.castView(view, R.id.Myally_first_txt, "field 'Myally_first_txt'");
    view = finder.findRequiredView(source, R.id.Myally_first, "field 'Myally_first'");
    target.Myally_first = (LinearLayout) finder.castView(view, R.id.Myally_first, "field 'Myally_first'");
    view = finder.findRequiredView(source, R.id.Myally_second_txt, "field 'Myally_second_txt'");
    target.Myally_second_txt = (TextView) finder.castView(view, R.id.Myally_second_txt, "field 'Myally_second_txt'");
    view = finder.findRequiredView(source, R.id.Myally_second, "field 'Myally_second'");
    target.Myally_second = (LinearLayout) finder.castView(view, R.id.Myally_second, "field 'Myally_second'");
    view = finder.findRequiredView(source, R.id.Myally_thrid_txt, "field 'Myally_thrid_txt'");
    target.Myally_thrid_txt = (TextView) finder.castView(view, R.id.Myally_thrid_txt, "field 'Myally_thrid_txt'");
    view = finder.findRequiredView(source, R.id.Myally_thrid, "field 'Myally_thrid'");
    target.Myally_thrid = (LinearLayout) finder.castView(view, R.id.Myally_thrid, "field 'Myally_thrid'");
    view = finder.findRequiredView(source, R.id.myally_myReferee_txt, "field 'myally_myReferee_txt'");
    target.myally_myReferee_txt = (TextView) finder.castView(view, R.id.myally_myReferee_txt, "field 'myally_myReferee_txt'");
    view = finder.findRequiredView(source, R.id.Myally_MyReferee, "field 'Myally_MyReferee'");
    target.Myally_MyReferee = (LinearLayout) finder.castView(view, R.id.Myally_MyReferee, "field 'Myally_MyReferee'");
    view = finder.findRequiredView(source, R.id.ll_remote_learn, "field 'll_remote_learn'");
    target.ll_remote_learn = (LinearLayout) finder.castView(view, R.id.ll_remote_learn, "field 'll_remote_learn'");
    view = finder.findRequiredView(source, R.id.iv_myally_spread, "field 'iv_myally_spread'");
    target.iv_myally_spread = (ImageView) finder.castView(view, R.id.iv_myally_spread, "field 'iv_myally_spread'");
    view = finder.findRequiredView(source, R.id.rl_myally_spread, "field 'rl_myally_spread'");
    target.rl_myally_spread = (RelativeLayout) finder.castView(view, R.id.rl_myally_spread, "field 'rl_myally_spread'");
    // The progress bar is required like every other view, because the activity hides it both when
    // there is no connection and after a reply arrives.
    view = finder.findRequiredView(source, R.id.pb_myally, "field 'pb_myally'");
    target.pb_myally = (ProgressBar) finder.castView(view, R.id.pb_myally, "field 'pb_myally'");
  }

  /**
   * Only the field references are cleared here; nothing is done to the views themselves or to
   * listeners already attached to them.
   */
  @Override public void unbind(T target) {
    target.tv_myally_totalnumber = null;
    target.Myally_first_txt = null;
    target.Myally_first = null;
    target.Myally_second_txt = null;
    target.Myally_second = null;
    target.Myally_thrid_txt = null;
    target.Myally_thrid = null;
    target.myally_myReferee_txt = null;
    target.Myally_MyReferee = null;
    target.ll_remote_learn = null;
    target.iv_myally_spread = null;
    target.rl_myally_spread = null;
    target.pb_myally = null;
  }
}
