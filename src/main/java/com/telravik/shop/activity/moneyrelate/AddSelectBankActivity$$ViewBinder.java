/*
 * Connects AddSelectBankActivity's ten view fields to the views in its layout, and releases them
 * again. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same fields back to null.
 * Each field is set on its own, so the order of the lookups does not matter.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class AddSelectBankActivity$$ViewBinder<T extends com.telravik.shop.activity.moneyrelate.AddSelectBankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is missing from the
   * layout. castView does the same when the view is not of the expected class. A layout change
   * that drops or retypes one of these views therefore fails here, instead of leaving a null field
   * to fail later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_select, "field 'spinner_select'");
    target.spinner_select = (Spinner) finder.castView(view, R.id.spinner_select, "field 'spinner_select'");
    view = finder.findRequiredView(source, R.id.spinner_select_card_type, "field 'spinner_select_card_type'");
    target.spinner_select_card_type = (Spinner) finder.castView(view, R.id.spinner_select_card_type, "field 'spinner_select_card_type'");
    view = finder.findRequiredView(source, R.id.submit_next_selectbank, "field 'submit_next_selectbank'");
    target.submit_next_selectbank = (Button) finder.castView(view, R.id.submit_next_selectbank, "field 'submit_next_selectbank'");
    view = finder.findRequiredView(source, R.id.but_selectbank, "field 'but_selectbank'");
    target.but_selectbank = (Button) finder.castView(view, R.id.but_selectbank, "field 'but_selectbank'");
    view = finder.findRequiredView(source, R.id.number_text_selectbank, "field 'number_text_selectbank'");
    target.number_text_selectbank = (EditText) finder.castView(view, R.id.number_text_selectbank, "field 'number_text_selectbank'");
    view = finder.findRequiredView(source, R.id.card_name_text, "field 'card_name_text'");
    target.card_name_text = (EditText) finder.castView(view, R.id.card_name_text, "field 'card_name_text'");
    view = finder.findRequiredView(source, R.id.edit_open, "field 'edit_open'");
    target.edit_open = (EditText) finder.castView(view, R.id.edit_open, "field 'edit_open'");
    view = finder.findRequiredView(source, R.id.imgbtn_del, "field 'imgbtn_del'");
    target.imgbtn_del = (LinearLayout) finder.castView(view, R.id.imgbtn_del, "field 'imgbtn_del'");
    view = finder.findRequiredView(source, R.id.imgbtn_del2, "field 'imgbtn_del2'");
    target.imgbtn_del2 = (LinearLayout) finder.castView(view, R.id.imgbtn_del2, "field 'imgbtn_del2'");
    view = finder.findRequiredView(source, R.id.imgbtn_del3, "field 'imgbtn_del3'");
    target.imgbtn_del3 = (LinearLayout) finder.castView(view, R.id.imgbtn_del3, "field 'imgbtn_del3'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds views after unbinding. Any use
   * of these fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.spinner_select = null;
    target.spinner_select_card_type = null;
    target.submit_next_selectbank = null;
    target.but_selectbank = null;
    target.number_text_selectbank = null;
    target.card_name_text = null;
    target.edit_open = null;
    target.imgbtn_del = null;
    target.imgbtn_del2 = null;
    target.imgbtn_del3 = null;
  }
}
