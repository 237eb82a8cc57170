/*
 * Wires the views of a RechargeBroadcastActivity after its layout is inflated. bind looks up each
 * required view by id through the Finder, casts it into the matching field of the target, and
 * gives the two layouts debounced click listeners that forward to the target's onClick. unbind
 * nulls the same six fields and must follow bind.
 */
package com.telravik.shop.activity.moneyrelate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class RechargeBroadcastActivity$$ViewBinder<T extends RechargeBroadcastActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view variable is reused, so each setOnClickListener applies to the view found
     * just before it. Each quoted description appears in ButterKnife's error if that id is missing
     * from the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.broadcast_recharge_recyle, "field 'broadcast_recharge_recyle'");
        target.broadcast_recharge_recyle = finder.castView(view, R.id.broadcast_recharge_recyle, "field 'broadcast_recharge_recyle'");
        view = finder.findRequiredView(source, R.id.money_balance, "field 'money_balance'");
        target.money_balance = finder.castView(view, R.id.money_balance, "field 'money_balance'");
        view = finder.findRequiredView(source, R.id.recharge_layout, "field 'recharge_layout' and method 'onClick'");
        target.recharge_layout = finder.castView(view, R.id.recharge_layout, "field 'recharge_layout'");
        // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to
        // the main thread, so a rapid double tap opens the pay picker once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout' and method 'onClick'");
        target.submit_layout = finder.castView(view, R.id.submit_layout, "field 'submit_layout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.icon_pay, "field 'icon_pay'");
        target.icon_pay = finder.castView(view, R.id.icon_pay, "field 'icon_pay'");
        view = finder.findRequiredView(source, R.id.text_pay, "field 'text_pay'");
        target.text_pay = finder.castView(view, R.id.text_pay, "field 'text_pay'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.broadcast_recharge_recyle = null;
        target.money_balance = null;
        target.recharge_layout = null;
        target.submit_layout = null;
        target.icon_pay = null;
        target.text_pay = null;
    }
}
