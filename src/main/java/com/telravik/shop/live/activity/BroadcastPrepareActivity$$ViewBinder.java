/*
 * Connects the seven view fields of BroadcastPrepareActivity to its layout by id: two ImageViews,
 * two TextViews, an EditText, a CheckSwitchButton and a Button. bind runs one required lookup and
 * one cast per field, in declaration order. A layout lacking any of these ids, or holding a view
 * of another type, fails binding with a message naming the field. unbind sets all seven fields
 * back to null, so the activity must not touch them afterwards.
 */
package com.telravik.shop.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;
import com.telravik.shop.view.CheckSwitchButton;

public class BroadcastPrepareActivity$$ViewBinder<T extends com.telravik.shop.live.activity.BroadcastPrepareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_head_img, "field 'broadcast_Prepare_head_img'");
    target.broadcast_Prepare_head_img = (ImageView) finder.castView(view, R.id.broadcast_Prepare_head_img, "field 'broadcast_Prepare_head_img'");
    view = finder.findRequiredView(source, R.id.broadstart_name_text, "field 'broadstart_name_text'");
    target.broadstart_name_text = (TextView) finder.castView(view, R.id.broadstart_name_text, "field 'broadstart_name_text'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = (ImageView) finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_body_txt, "field 'broadcast_Prepare_body_txt'");
    target.broadcast_Prepare_body_txt = (EditText) finder.castView(view, R.id.broadcast_Prepare_body_txt, "field 'broadcast_Prepare_body_txt'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_head_tip, "field 'broadcast_Prepare_head_tip'");
    target.broadcast_Prepare_head_tip = (TextView) finder.castView(view, R.id.broadcast_Prepare_head_tip, "field 'broadcast_Prepare_head_tip'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_switch, "field 'broadcast_Prepare_switch'");
    // CheckSwitchButton is the app's own view class. The cast works only if the layout element for
    // this id is that class or a subclass of it.
    target.broadcast_Prepare_switch = (CheckSwitchButton) finder.castView(view, R.id.broadcast_Prepare_switch, "field 'broadcast_Prepare_switch'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_btn, "field 'broadcast_Prepare_btn'");
    target.broadcast_Prepare_btn = (Button) finder.castView(view, R.id.broadcast_Prepare_btn, "field 'broadcast_Prepare_btn'");
  }

  @Override
  public void unbind(T target) {
    // The nulling order mirrors bind. Each field bound above must be cleared here, so the activity
    // does not keep views after unbinding.
    target.broadcast_Prepare_head_img = null;
    target.broadstart_name_text = null;
    target.close_img = null;
    target.broadcast_Prepare_body_txt = null;
    target.broadcast_Prepare_head_tip = null;
    target.broadcast_Prepare_switch = null;
    target.broadcast_Prepare_btn = null;
  }
}
