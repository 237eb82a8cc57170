/*
 * Binds the activity's five view fields from a layout source and clears them again. bind looks up
 * each id through the Finder, which requires the view to exist, then casts it and stores it on the
 * target. unbind sets the same five fields to null.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class ManagerBankCardActivity$$ViewBinder<T extends ManagerBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through the same two steps: find the required view, then cast it to the
   * field's type. The description string names the field in the error raised when the id is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_bankcard, "field 'add_bankcard'");
    target.add_bankcard = finder.castView(view, R.id.add_bankcard, "field 'add_bankcard'");
    view = finder.findRequiredView(source, R.id.manager_bankcard_back, "field 'manager_bankcard_back'");
    target.manager_bankcard_back = finder.castView(view, R.id.manager_bankcard_back, "field 'manager_bankcard_back'");
    view = finder.findRequiredView(source, R.id.manager_card_listview, "field 'manager_card_listview'");
    target.manager_card_listview = finder.castView(view, R.id.manager_card_listview, "field 'manager_card_listview'");
    view = finder.findRequiredView(source, R.id.lin_bundle, "field 'lin_bundle'");
    target.lin_bundle = finder.castView(view, R.id.lin_bundle, "field 'lin_bundle'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
  }

  /**
   * Clears only the five fields that bind set, so views are not kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.add_bankcard = null;
    target.manager_bankcard_back = null;
    target.manager_card_listview = null;
    target.lin_bundle = null;
    target.textTitle = null;
  }
}
