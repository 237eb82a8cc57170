/*
 * Binds MyBalanceActivity's six view fields to views in its inflated layout and later releases
 * them. bind() looks up each id through the Finder and assigns it to the matching field. unbind()
 * clears the same fields, so it belongs after bind(), once the views are no longer used.
 */
package com.telravik.shop.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class MyBalanceActivity$$ViewBinder<T extends MyBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids makes binding fail
   * with the quoted field description instead of leaving a null field. castView then converts the
   * found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_mybalance_back, "field 'bt_mybalance_back'");
    target.bt_mybalance_back = finder.castView(view, R.id.bt_mybalance_back, "field 'bt_mybalance_back'");
    view = finder.findRequiredView(source, R.id.ll_mybalance_card, "field 'll_mybalance_card'");
    target.ll_mybalance_card = finder.castView(view, R.id.ll_mybalance_card, "field 'll_mybalance_card'");
    view = finder.findRequiredView(source, R.id.tv_mybalance_balancecontent, "field 'tv_mybalance_balancecontent'");
    target.tv_mybalance_balancecontent = finder.castView(view, R.id.tv_mybalance_balancecontent, "field 'tv_mybalance_balancecontent'");
    view = finder.findRequiredView(source, R.id.rl_mybalance_income_detail, "field 'rl_mybalance_income_detail'");
    target.rl_mybalance_income_detail = finder.castView(view, R.id.rl_mybalance_income_detail, "field 'rl_mybalance_income_detail'");
    view = finder.findRequiredView(source, R.id.rl_mybalance_recharge, "field 'rl_mybalance_recharge'");
    target.rl_mybalance_recharge = finder.castView(view, R.id.rl_mybalance_recharge, "field 'rl_mybalance_recharge'");
    view = finder.findRequiredView(source, R.id.rl_Withdrawals, "field 'rl_Withdrawals'");
    target.rl_Withdrawals = finder.castView(view, R.id.rl_Withdrawals, "field 'rl_Withdrawals'");
  }

  /**
   * Nulls every field that bind() set, so the activity keeps no view references once unbinding has
   * run.
   */
  @Override public void unbind(T target) {
    target.bt_mybalance_back = null;
    target.ll_mybalance_card = null;
    target.tv_mybalance_balancecontent = null;
    target.rl_mybalance_income_detail = null;
    target.rl_mybalance_recharge = null;
    target.rl_Withdrawals = null;
  }
}
