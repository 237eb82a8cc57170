/*
 * Creates the order-main action holder for a given Context and copies that Context into the
 * inherited context field. rebind swaps the Context and runs the same copy again. The four
 * overridden methods just call the parent versions.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

@SuppressWarnings("all")
public final class OrderMainFragmentActionHolder_ extends OrderMainFragmentActionHolder {

  private Context context_;

  private OrderMainFragmentActionHolder_(Context context) {
    context_ = context;
    init_();
  }

  public static OrderMainFragmentActionHolder_ getInstance_(Context context) {
    return new OrderMainFragmentActionHolder_(context);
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
