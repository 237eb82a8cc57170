/*
 * Binds the views of AllyDetailActivity's layout to its annotated fields and releases them again.
 * bind looks up each of sixteen resource ids in the given source, casts the found view to the
 * field's declared type, and stores it on the target. unbind sets the same sixteen fields back to
 * null. The binder keeps no state of its own, so one instance can serve any number of targets.
 */
package com.telravik.shop.activity.friend;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

/**
 * Typed on T extends AllyDetailActivity so a subclass of the activity reuses these bindings.
 * Because this class writes the fields directly, they must stay non-private in the activity.
 */
public class AllyDetailActivity$$ViewBinder<T extends AllyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when source
   * lacks the id, so binding stops at the first missing view rather than leaving a null field.
   * castView then fails the same way if the found view's class does not fit the field type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local holds each found view only until it is cast and stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.Address_add_back, "field 'Address_add_back'");
    target.Address_add_back = finder.castView(view, R.id.Address_add_back, "field 'Address_add_back'");
    view = finder.findRequiredView(source, R.id.detail_registtime, "field 'detail_registtime'");
    target.detail_registtime = finder.castView(view, R.id.detail_registtime, "field 'detail_registtime'");
    view = finder.findRequiredView(source, R.id.province_city, "field 'province_city'");
    target.province_city = finder.castView(view, R.id.province_city, "field 'province_city'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.addtime_textView, "field 'addtime_textView'");
    target.addtime_textView = finder.castView(view, R.id.addtime_textView, "field 'addtime_textView'");
    view = finder.findRequiredView(source, R.id.affiliate_textview, "field 'affiliate_textview'");
    target.affiliate_textview = finder.castView(view, R.id.affiliate_textview, "field 'affiliate_textview'");
    view = finder.findRequiredView(source, R.id.ally_detail_send, "field 'ally_detail_send'");
    target.ally_detail_send = finder.castView(view, R.id.ally_detail_send, "field 'ally_detail_send'");
    view = finder.findRequiredView(source, R.id.updatetime_textview, "field 'updatetime_textview'");
    target.updatetime_textview = finder.castView(view, R.id.updatetime_textview, "field 'updatetime_textview'");
    view = finder.findRequiredView(source, R.id.ally_detail_wx_txt, "field 'ally_detail_wx_txt'");
    target.ally_detail_wx_txt = finder.castView(view, R.id.ally_detail_wx_txt, "field 'ally_detail_wx_txt'");
    view = finder.findRequiredView(source, R.id.ally_detail_phone_txt, "field 'ally_detail_phone_txt'");
    target.ally_detail_phone_txt = finder.castView(view, R.id.ally_detail_phone_txt, "field 'ally_detail_phone_txt'");
    // icon_img is declared as SimpleDraweeView, so the view with this id must be that class or a
    // subclass for castView to pass.
    view = finder.findRequiredView(source, R.id.icon_img, "field 'icon_img'");
    target.icon_img = finder.castView(view, R.id.icon_img, "field 'icon_img'");
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'sex_icon'");
    target.sex_icon = finder.castView(view, R.id.sex_icon, "field 'sex_icon'");
    view = finder.findRequiredView(source, R.id.ally_detail_wx_img, "field 'ally_detail_wx_img'");
    target.ally_detail_wx_img = finder.castView(view, R.id.ally_detail_wx_img, "field 'ally_detail_wx_img'");
    view = finder.findRequiredView(source, R.id.ally_detail_phone_img, "field 'ally_detail_phone_img'");
    target.ally_detail_phone_img = finder.castView(view, R.id.ally_detail_phone_img, "field 'ally_detail_phone_img'");
    view = finder.findRequiredView(source, R.id.ally_detail_send_lin, "field 'ally_detail_send_lin'");
    target.ally_detail_send_lin = finder.castView(view, R.id.ally_detail_send_lin, "field 'ally_detail_send_lin'");
    // layout_city is the container whose visibility the activity toggles, while province_city
    // holds the city text.
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
    target.layout_city = finder.castView(view, R.id.layout_city, "field 'layout_city'");
  }

  /**
   * Clears every field that bind assigns, in the same order. When a binding is added or removed,
   * both methods need the matching change so that no view reference is kept after unbind.
   */
  @Override public void unbind(T target) {
    target.Address_add_back = null;
    target.detail_registtime = null;
    target.province_city = null;
    target.birthday = null;
    target.addtime_textView = null;
    target.affiliate_textview = null;
    target.ally_detail_send = null;
    target.updatetime_textview = null;
    target.ally_detail_wx_txt = null;
    target.ally_detail_phone_txt = null;
    target.icon_img = null;
    target.sex_icon = null;
    target.ally_detail_wx_img = null;
    target.ally_detail_phone_img = null;
    target.ally_detail_send_lin = null;
    target.layout_city = null;
  }
}
