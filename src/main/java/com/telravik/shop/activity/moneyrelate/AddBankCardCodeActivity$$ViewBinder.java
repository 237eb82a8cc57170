/*
 * Connects the activity's five annotated view fields to their layout views and releases them
 * again, in the form ButterKnife's ViewBinder interface expects. bind must run after the
 * activity's layout is set so each lookup can succeed, and unbind clears every reference that bind
 * assigned.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class AddBankCardCodeActivity$$ViewBinder<T extends com.telravik.shop.activity.moneyrelate.AddBankCardCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout. castView then converts the view to the field's declared type, so each id must belong
    // to a view of that type.
    view = finder.findRequiredView(source, R.id.phone_number_code, "field 'phone_number_code'");
    target.phone_number_code = finder.castView(view, R.id.phone_number_code, "field 'phone_number_code'");
    view = finder.findRequiredView(source, R.id.add_bank_btn, "field 'add_bank_btn'");
    target.add_bank_btn = finder.castView(view, R.id.add_bank_btn, "field 'add_bank_btn'");
    view = finder.findRequiredView(source, R.id.submit_finish, "field 'submit_finish'");
    target.submit_finish = finder.castView(view, R.id.submit_finish, "field 'submit_finish'");
    view = finder.findRequiredView(source, R.id.code_edit_text, "field 'code_edit_text'");
    target.code_edit_text = finder.castView(view, R.id.code_edit_text, "field 'code_edit_text'");
    view = finder.findRequiredView(source, R.id.textSms, "field 'textSms'");
    target.textSms = finder.castView(view, R.id.textSms, "field 'textSms'");
  }

  @Override
  public void unbind(T target) {
    target.phone_number_code = null;
    target.add_bank_btn = null;
    target.submit_finish = null;
    target.code_edit_text = null;
    target.textSms = null;
  }
}
