/*
 * Fills the seven view fields of a BankCardDetailActivity from the views found under source, and
 * clears them again. bind looks up each id with findRequiredView, then castView converts the found
 * view to the field's declared type. A layout that lacks an id, or holds a view of another type,
 * therefore fails during bind instead of leaving a null field. The quoted field description is the
 * name that failure message reports. unbind sets the same seven fields to null, so the target no
 * longer holds its views afterwards.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class BankCardDetailActivity$$ViewBinder<T extends BankCardDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each find-and-cast pair reuses the single view variable, and source is the object searched for
   * every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_bankcard_back, "field 'detail_bankcard_back'");
    target.detail_bankcard_back = finder.castView(view, R.id.detail_bankcard_back, "field 'detail_bankcard_back'");
    view = finder.findRequiredView(source, R.id.detail_backcard, "field 'detail_backcard'");
    target.detail_backcard = finder.castView(view, R.id.detail_backcard, "field 'detail_backcard'");
    view = finder.findRequiredView(source, R.id.bank_card_name_select, "field 'bank_card_name_select'");
    target.bank_card_name_select = finder.castView(view, R.id.bank_card_name_select, "field 'bank_card_name_select'");
    view = finder.findRequiredView(source, R.id.last_number_text_detail_manager, "field 'last_number_text_detail_manager'");
    target.last_number_text_detail_manager = finder.castView(view, R.id.last_number_text_detail_manager, "field 'last_number_text_detail_manager'");
    view = finder.findRequiredView(source, R.id.back_style_detail, "field 'back_style_detail'");
    target.back_style_detail = finder.castView(view, R.id.back_style_detail, "field 'back_style_detail'");
    view = finder.findRequiredView(source, R.id.bank_icon_image_detail, "field 'bank_icon_image_detail'");
    target.bank_icon_image_detail = finder.castView(view, R.id.bank_icon_image_detail, "field 'bank_icon_image_detail'");
    view = finder.findRequiredView(source, R.id.item_all, "field 'item_all'");
    target.item_all = finder.castView(view, R.id.item_all, "field 'item_all'");
  }

  /**
   * Nulls exactly the fields bind assigned, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.detail_bankcard_back = null;
    target.detail_backcard = null;
    target.bank_card_name_select = null;
    target.last_number_text_detail_manager = null;
    target.back_style_detail = null;
    target.bank_icon_image_detail = null;
    target.item_all = null;
  }
}
