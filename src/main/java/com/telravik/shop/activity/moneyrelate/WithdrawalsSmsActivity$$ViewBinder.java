/*
 * Connects WithdrawalsSmsActivity's five view fields to its layout. bind looks up each required id
 * in the source and casts it to the field's type, and unbind sets every one of those fields back
 * to null.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class WithdrawalsSmsActivity$$ViewBinder<T extends WithdrawalsSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.<Button>castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
    target.phone_number = finder.<TextView>castView(view, R.id.phone_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.textSms, "field 'textSms'");
    target.textSms = finder.<TextView>castView(view, R.id.textSms, "field 'textSms'");
    // If a view's type does not match its field, castView fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.code_edit_text, "field 'code_edit_text'");
    target.code_edit_text = finder.<EditText>castView(view, R.id.code_edit_text, "field 'code_edit_text'");
    view = finder.findRequiredView(source, R.id.submit_finish, "field 'submit_finish'");
    target.submit_finish = finder.<Button>castView(view, R.id.submit_finish, "field 'submit_finish'");
  }

  @Override public void unbind(T target) {
    target.btn_back = null;
    target.phone_number = null;
    target.textSms = null;
    target.code_edit_text = null;
    target.submit_finish = null;
  }
}
