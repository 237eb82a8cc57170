/*
 * Connects WithdrawalsPassWordActivity's two view fields to its layout. bind finds each required
 * view by id in the source and casts it to the field's type, and unbind sets the same two fields
 * back to null.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.telravik.shop.R;
import com.telravik.shop.view.PasswordInputView;

public class WithdrawalsPassWordActivity$$ViewBinder<T extends WithdrawalsPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.pay_passwprd_Password, "field 'pay_passwprd_Password'");
    target.pay_passwprd_Password = finder.<PasswordInputView>castView(view, R.id.pay_passwprd_Password, "field 'pay_passwprd_Password'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.<Button>castView(view, R.id.btn_back, "field 'btn_back'");
  }

  @Override public void unbind(T target) {
    target.pay_passwprd_Password = null;
    target.btn_back = null;
  }
}
