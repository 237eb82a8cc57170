/*
 * Binds six views of the login layout into the fields of a LoginV3Activity and releases them
 * again. bind looks up each view by resource ID in the source through the Finder and casts it to
 * the field's declared type. The description string given with each ID names the field and is used
 * to report a view that is missing or of the wrong type. unbind sets the same six fields back to
 * null so the activity no longer holds the views. bind must run before the activity uses any of
 * these fields.
 */
package com.telravik.shop.activity.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class LoginV3Activity$$ViewBinder<T extends LoginV3Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_back_v3, "field 'll_back_v3'");
    target.ll_back_v3 = (LinearLayout) finder.castView(view, R.id.ll_back_v3, "field 'll_back_v3'");
    view = (View) finder.findRequiredView(source, R.id.tv_wechat_v3, "field 'tv_wechat_v3'");
    target.tv_wechat_v3 = (TextView) finder.castView(view, R.id.tv_wechat_v3, "field 'tv_wechat_v3'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone_v3, "field 'tv_phone_v3'");
    target.tv_phone_v3 = (TextView) finder.castView(view, R.id.tv_phone_v3, "field 'tv_phone_v3'");
    view = (View) finder.findRequiredView(source, R.id.tv_loginv3_help, "field 'tv_loginv3_help'");
    target.tv_loginv3_help = (TextView) finder.castView(view, R.id.tv_loginv3_help, "field 'tv_loginv3_help'");
    view = (View) finder.findRequiredView(source, R.id.iv_wechat_v3, "field 'iv_wechat_v3'");
    target.iv_wechat_v3 = (ImageView) finder.castView(view, R.id.iv_wechat_v3, "field 'iv_wechat_v3'");
    view = (View) finder.findRequiredView(source, R.id.ib_login_back_v3, "field 'ib_login_back_v3'");
    target.ib_login_back_v3 = (ImageButton) finder.castView(view, R.id.ib_login_back_v3, "field 'ib_login_back_v3'");
  }

  @Override public void unbind(T target) {
    target.ll_back_v3 = null;
    target.tv_wechat_v3 = null;
    target.tv_phone_v3 = null;
    target.tv_loginv3_help = null;
    target.iv_wechat_v3 = null;
    target.ib_login_back_v3 = null;
  }
}
