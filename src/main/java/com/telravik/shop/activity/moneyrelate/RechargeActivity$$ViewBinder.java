/*
 * Connects sixteen views of a RechargeActivity layout to the activity's package-visible fields and
 * later lets them go again. bind looks up each id in source through the finder, casts the view it
 * finds to the field's type and stores it on target. unbind sets the same sixteen fields back to
 * null. bind needs the layout to exist in source already, and unbind is meant to follow bind once
 * the views should no longer be reachable from the activity.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telravik.shop.R;

/**
 * T is bounded by RechargeActivity so the fields can be assigned directly, which requires them to
 * stay non-private and in this package.
 */
public class RechargeActivity$$ViewBinder<T extends com.telravik.shop.activity.moneyrelate.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and only holds the unchecked view between
    // its find and its cast.
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so binding stops at the first absent view instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.wechat_layout, "field 'wechat_layout'");
    // castView checks the found view against the target type and reports the same description if
    // it does not match. Every pair below repeats this find-then-cast step for its own id.
    target.wechat_layout = (RelativeLayout) finder.castView(view, R.id.wechat_layout, "field 'wechat_layout'");
    view = finder.findRequiredView(source, R.id.twocode_layout, "field 'twocode_layout'");
    target.twocode_layout = (RelativeLayout) finder.castView(view, R.id.twocode_layout, "field 'twocode_layout'");
    view = finder.findRequiredView(source, R.id.kuai_qian_layout, "field 'kuai_qian_layout'");
    target.kuai_qian_layout = (RelativeLayout) finder.castView(view, R.id.kuai_qian_layout, "field 'kuai_qian_layout'");
    view = finder.findRequiredView(source, R.id.layout_re_money, "field 'layout_re_money'");
    target.layout_re_money = (LinearLayout) finder.castView(view, R.id.layout_re_money, "field 'layout_re_money'");
    view = finder.findRequiredView(source, R.id.ll_recharge_father, "field 'll_recharge_father'");
    target.ll_recharge_father = (LinearLayout) finder.castView(view, R.id.ll_recharge_father, "field 'll_recharge_father'");
    view = finder.findRequiredView(source, R.id.selectimg_wechat, "field 'selectimg_wechat'");
    target.selectimg_wechat = (ImageView) finder.castView(view, R.id.selectimg_wechat, "field 'selectimg_wechat'");
    view = finder.findRequiredView(source, R.id.selectimg_twocode, "field 'selectimg_twocode'");
    target.selectimg_twocode = (ImageView) finder.castView(view, R.id.selectimg_twocode, "field 'selectimg_twocode'");
    view = finder.findRequiredView(source, R.id.selectimg_kuai, "field 'selectimg_kuai'");
    target.selectimg_kuai = (ImageView) finder.castView(view, R.id.selectimg_kuai, "field 'selectimg_kuai'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.submit_recharge, "field 'submit_recharge'");
    target.submit_recharge = (Button) finder.castView(view, R.id.submit_recharge, "field 'submit_recharge'");
    view = finder.findRequiredView(source, R.id.button_ten, "field 'button_ten'");
    target.button_ten = (Button) finder.castView(view, R.id.button_ten, "field 'button_ten'");
    view = finder.findRequiredView(source, R.id.button_fifty, "field 'button_fifty'");
    target.button_fifty = (Button) finder.castView(view, R.id.button_fifty, "field 'button_fifty'");
    view = finder.findRequiredView(source, R.id.button_hundred, "field 'button_hundred'");
    target.button_hundred = (Button) finder.castView(view, R.id.button_hundred, "field 'button_hundred'");
    view = finder.findRequiredView(source, R.id.button_five_hundred, "field 'button_five_hundred'");
    target.button_five_hundred = (Button) finder.castView(view, R.id.button_five_hundred, "field 'button_five_hundred'");
    view = finder.findRequiredView(source, R.id.button_thousand, "field 'button_thousand'");
    target.button_thousand = (Button) finder.castView(view, R.id.button_thousand, "field 'button_thousand'");
    // Each lookup is independent of the others, so the order of these pairs does not matter.
    view = finder.findRequiredView(source, R.id.edittext_any, "field 'edittext_any'");
    target.edittext_any = (EditText) finder.castView(view, R.id.edittext_any, "field 'edittext_any'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views. Any use of these
    // fields after unbind meets null until bind runs again.
    target.wechat_layout = null;
    target.twocode_layout = null;
    target.kuai_qian_layout = null;
    target.layout_re_money = null;
    target.ll_recharge_father = null;
    target.selectimg_wechat = null;
    target.selectimg_twocode = null;
    target.selectimg_kuai = null;
    target.back = null;
    target.submit_recharge = null;
    target.button_ten = null;
    target.button_fifty = null;
    target.button_hundred = null;
    target.button_five_hundred = null;
    target.button_thousand = null;
    target.edittext_any = null;
  }
}
