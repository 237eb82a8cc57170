/*
 * ButterKnife binder for GetPwdActivity_1. bind finds the sure_button and get_password_back views
 * by id, failing with the quoted field name if either is absent, and casts them into the target's
 * fields; unbind sets both back to null.
 */
package com.telravik.shop.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class GetPwdActivity_1$$ViewBinder<T extends com.telravik.shop.activity.login.GetPwdActivity_1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sure_button, "field 'sure_button'");
    target.sure_button = finder.castView(view, R.id.sure_button, "field 'sure_button'");
    view = finder.findRequiredView(source, R.id.get_password_back, "field 'get_password_back'");
    target.get_password_back = finder.castView(view, R.id.get_password_back, "field 'get_password_back'");
  }

  @Override public void unbind(T target) {
    target.sure_button = null;
    target.get_password_back = null;
  }
}
