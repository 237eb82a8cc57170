/*
 * Creates OrderNoneFragmentActionHolder instances bound to a Context. getInstance_ makes a new
 * holder each call, and init_ copies the context into the parent's root context field, which the
 * parent's init reads to choose a fragment manager. rebind changes only that context; a
 * transaction already begun stays in place until init runs again. The overrides make init, build
 * and execute public.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderNoneFragmentActionHolder_ extends OrderNoneFragmentActionHolder {
  private Context context_;

  private OrderNoneFragmentActionHolder_(Context context) {
    context_ = context;
    init_();
  }

  public static OrderNoneFragmentActionHolder_ getInstance_(Context context) {
    return new OrderNoneFragmentActionHolder_(context);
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
    public void build(Runnable run) {
        super.build(run);
    }

    @Override
    public void execute() {
         super.execute();
    }
}
