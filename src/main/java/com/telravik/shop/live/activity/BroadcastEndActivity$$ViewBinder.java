/*
 * Attaches the four TextView fields of BroadcastEndActivity to their layout views by id, and
 * detaches them again. bind looks up each view as required and casts it to the field's type. The
 * quoted field name is the message used when an id is absent from the layout or its view has
 * another type. unbind nulls the same four fields, after which the activity must not use them.
 */
package com.telravik.shop.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class BroadcastEndActivity$$ViewBinder<T extends com.telravik.shop.live.activity.BroadcastEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each find is paired with the cast right after
    // it, so the assignments must stay in pairs.
    View view;
    view = finder.findRequiredView(source, R.id.view_people, "field 'view_people'");
    target.view_people = finder.castView(view, R.id.view_people, "field 'view_people'");
    view = finder.findRequiredView(source, R.id.broadcast_end_hot_txt, "field 'broadcast_end_hot_txt'");
    target.broadcast_end_hot_txt = finder.castView(view, R.id.broadcast_end_hot_txt, "field 'broadcast_end_hot_txt'");
    view = finder.findRequiredView(source, R.id.broadcast_end_quan_txt, "field 'broadcast_end_quan_txt'");
    target.broadcast_end_quan_txt = finder.castView(view, R.id.broadcast_end_quan_txt, "field 'broadcast_end_quan_txt'");
    view = finder.findRequiredView(source, R.id.return_text, "field 'return_text'");
    target.return_text = finder.castView(view, R.id.return_text, "field 'return_text'");
  }

  @Override
  public void unbind(T target) {
    target.view_people = null;
    target.broadcast_end_hot_txt = null;
    target.broadcast_end_quan_txt = null;
    target.return_text = null;
  }
}
