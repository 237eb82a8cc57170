/*
 * Binds the views of a WithdrawalsActivity layout into the activity's package-visible fields, and
 * clears them again. bind looks up each view by resource id under the given source and casts it to
 * the field's declared type. unbind sets all eleven fields back to null. bind has to run before
 * the activity's code reads any of these fields, or they are still null.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails instead of returning null when the id is missing from source. The
		// quoted field name goes into that failure message, so every id listed here must exist in
		// the inflated layout.
		view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
		// castView takes its target type from the field being assigned, so a layout element of a
		// different widget class fails here rather than later in the activity.
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
		target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
		view = finder.findRequiredView(source, R.id.rlayout_select_bank, "field 'rlayout_select_bank'");
		target.rlayout_select_bank = finder.castView(view, R.id.rlayout_select_bank, "field 'rlayout_select_bank'");
		view = finder.findRequiredView(source, R.id.text_no_bank, "field 'text_no_bank'");
		target.text_no_bank = finder.castView(view, R.id.text_no_bank, "field 'text_no_bank'");
		view = finder.findRequiredView(source, R.id.text_bank_name, "field 'text_bank_name'");
		target.text_bank_name = finder.castView(view, R.id.text_bank_name, "field 'text_bank_name'");
		view = finder.findRequiredView(source, R.id.text_bank_info, "field 'text_bank_info'");
		target.text_bank_info = finder.castView(view, R.id.text_bank_info, "field 'text_bank_info'");
		view = finder.findRequiredView(source, R.id.text_my_money, "field 'text_my_money'");
		target.text_my_money = finder.castView(view, R.id.text_my_money, "field 'text_my_money'");
		view = finder.findRequiredView(source, R.id.textTipe, "field 'textTipe'");
		target.textTipe = finder.castView(view, R.id.textTipe, "field 'textTipe'");
		view = finder.findRequiredView(source, R.id.llayout_has_bank, "field 'llayout_has_bank'");
		target.llayout_has_bank = finder.castView(view, R.id.llayout_has_bank, "field 'llayout_has_bank'");
		view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
		target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
		view = finder.findRequiredView(source, R.id.imgbtn_del, "field 'imgbtn_del'");
		target.imgbtn_del = finder.castView(view, R.id.imgbtn_del, "field 'imgbtn_del'");
	}

	/**
	 * Drops each view reference so the target no longer holds on to the view hierarchy after
	 * unbinding.
	 */
	@Override public void unbind(T target) {
		target.submit = null;
		target.btn_back = null;
		target.rlayout_select_bank = null;
		target.text_no_bank = null;
		target.text_bank_name = null;
		target.text_bank_info = null;
		target.text_my_money = null;
		target.textTipe = null;
		target.llayout_has_bank = null;
		target.edit_money = null;
		target.imgbtn_del = null;
	}
}
