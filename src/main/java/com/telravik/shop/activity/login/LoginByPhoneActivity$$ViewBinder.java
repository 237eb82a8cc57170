/*
 * Connects each widget field of LoginByPhoneActivity to its layout view and releases them again,
 * as a ButterKnife view binder. bind looks up every view by resource id through the finder, casts
 * it to the field's type and stores it on the target, and unbind nulls the same eleven fields. The
 * activity's widget fields stay null until bind has run, so it must come before any code that
 * touches them.
 */
package com.telravik.shop.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;
import com.telravik.shop.view.ListenPasteEditView1;

/**
 * Being in the activity's package and typed on it lets bind assign the package-private widget
 * fields directly.
 */
public class LoginByPhoneActivity$$ViewBinder<T extends com.telravik.shop.activity.login.LoginByPhoneActivity>
		implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		View view;
		// findRequiredView throws when the id is missing from source, using the quoted field text
		// in its message. castView then checks the view against the field's declared type. The one
		// local view is reused for every lookup.
		view = (View)finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
		target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
		view = (View)finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = (ListenPasteEditView1) finder.castView(view, R.id.et_phone, "field 'et_phone'");
		view = (View)finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
		target.tv_getcode = (TextView) finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
		view = (View)finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
		target.tv_login = (TextView) finder.castView(view, R.id.tv_login, "field 'tv_login'");
		view = (View)finder.findRequiredView(source, R.id.tv_phone_help, "field 'tv_phone_help'");
		target.tv_phone_help = (TextView) finder.castView(view, R.id.tv_phone_help, "field 'tv_phone_help'");
		view = (View)finder.findRequiredView(source, R.id.ll_phone_back, "field 'll_phone_back'");
		target.ll_phone_back = (LinearLayout) finder.castView(view, R.id.ll_phone_back, "field 'll_phone_back'");
		view = (View)finder.findRequiredView(source, R.id.tv_quick_login, "field 'tv_quick_login'");
		target.tv_quick_login = (TextView) finder.castView(view, R.id.tv_quick_login, "field 'tv_quick_login'");
		view = (View)finder.findRequiredView(source, R.id.tv_hu1, "field 'tv_hu1'");
		target.tv_hu1 = (TextView) finder.castView(view, R.id.tv_hu1, "field 'tv_hu1'");
		view = (View)finder.findRequiredView(source, R.id.tv_hu2, "field 'tv_hu2'");
		target.tv_hu2 = (TextView) finder.castView(view, R.id.tv_hu2, "field 'tv_hu2'");
		view = (View)finder.findRequiredView(source, R.id.tv_zhuda, "field 'tv_zhuda'");
		target.tv_zhuda = (TextView) finder.castView(view, R.id.tv_zhuda, "field 'tv_zhuda'");
		view = (View)finder.findRequiredView(source, R.id.ib__login_back_phone, "field 'ib__login_back_phone'");
		target.ib__login_back_phone = (ImageButton) finder.castView(view, R.id.ib__login_back_phone, "field 'ib__login_back_phone'");
	}
	
	/**
	 * Nulls every field that bind set, so the views, and the window behind them, are no longer
	 * reachable from the target after unbinding.
	 */
	@Override
	public void unbind(T target)
	{
		target.et_code = null;
		target.et_phone = null;
		target.tv_getcode = null;
		target.tv_login = null;
		target.tv_phone_help = null;
		target.ll_phone_back = null;
		target.tv_quick_login = null;
		target.tv_hu1 = null;
		target.tv_hu2 = null;
		target.tv_zhuda = null;
		target.ib__login_back_phone = null;
	}
}
