/*
 * Concrete holder created per context through getInstance_, which copies the context into the
 * inherited context field. rebind only swaps that context; a transaction already begun by init is
 * kept until init runs again. The overrides expose the package-private steps publicly and delegate
 * to the parent.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class CashierCenterDetailFragmentActionHolder_ extends CashierCenterDetailFragmentActionHolder {
  private Context context_;

  private CashierCenterDetailFragmentActionHolder_(Context context) {
    context_ = context;
    init_();
  }

  public static CashierCenterDetailFragmentActionHolder_ getInstance_(Context context) {
    return new CashierCenterDetailFragmentActionHolder_(context);
  }

  private void init_() {
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void init(String tag) {
    super.init(tag);
  }

  @Override
  public void build(Runnable Started) {
    super.build(Started);
  }

  @Override
  public void execute() {
    super.execute();
  }
}
