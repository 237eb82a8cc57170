/*
 * Binds the six views of the AddBankCardActivity layout to that activity's package-visible fields
 * through ButterKnife, and sets them back to null on unbind.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class AddBankCardActivity$$ViewBinder<T extends com.telravik.shop.activity.moneyrelate.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so ButterKnife throws if any of these ids is missing from the
    // layout. castView then converts the View to the field's declared type, and the quoted
    // description names the field in its error messages.
    View view;
    view = finder.findRequiredView(source, R.id.submit_next_addcard, "field 'submit_next_addcard'");
    target.submit_next_addcard = finder.castView(view, R.id.submit_next_addcard, "field 'submit_next_addcard'");
    view = finder.findRequiredView(source, R.id.add_bank_card_back, "field 'add_bank_card_back'");
    target.add_bank_card_back = finder.castView(view, R.id.add_bank_card_back, "field 'add_bank_card_back'");
    view = finder.findRequiredView(source, R.id.edit_card_name, "field 'edit_card_name'");
    target.edit_card_name = finder.castView(view, R.id.edit_card_name, "field 'edit_card_name'");
    view = finder.findRequiredView(source, R.id.edit_card_id, "field 'edit_card_id'");
    target.edit_card_id = finder.castView(view, R.id.edit_card_id, "field 'edit_card_id'");
    view = finder.findRequiredView(source, R.id.imgbtn_del, "field 'imgbtn_del'");
    target.imgbtn_del = finder.castView(view, R.id.imgbtn_del, "field 'imgbtn_del'");
    view = finder.findRequiredView(source, R.id.imgbtn_del2, "field 'imgbtn_del2'");
    target.imgbtn_del2 = finder.castView(view, R.id.imgbtn_del2, "field 'imgbtn_del2'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the activity's views be released after unbind. The fields
    // must not be used again until bind runs.
    target.submit_next_addcard = null;
    target.add_bank_card_back = null;
    target.edit_card_name = null;
    target.edit_card_id = null;
    target.imgbtn_del = null;
    target.imgbtn_del2 = null;
  }
}
