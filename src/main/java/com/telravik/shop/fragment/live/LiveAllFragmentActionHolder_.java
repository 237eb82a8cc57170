/*
 * Supplies the context to LiveAllFragmentActionHolder: each getInstance_ call makes a new holder,
 * and both the constructor and rebind copy the given context into the inherited field. The
 * overrides only forward to the parent, making init, build and execute public.
 */
package com.telravik.shop.fragment.live;

public final class LiveAllFragmentActionHolder_ extends LiveAllFragmentActionHolder {
  private android.content.Context context_;

  private LiveAllFragmentActionHolder_(android.content.Context context) {
    context_ = context;
    init_();
  }

  public static LiveAllFragmentActionHolder_ getInstance_(android.content.Context context) {
    return new LiveAllFragmentActionHolder_(context);
  }

  private void init_() {
    context = context_;
  }

  public void rebind(android.content.Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void init(String fragmentTag) {
    super.init(fragmentTag);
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
