/*
 * Creates the confirm-order presenter bound to a Context. getInstance_ always returns a new
 * instance, and rebind swaps the Context; init_ has no state to reset.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridConfirmOrderPresent_ extends HybridConfirmOrderPresent {
  private Context context;

  private HybridConfirmOrderPresent_(Context context) {
    this.context = context;
    init_();
  }

  public static HybridConfirmOrderPresent_ getInstance_(Context context) {
    return new HybridConfirmOrderPresent_(context);
  }

  private void init_() {}

  public void rebind(Context context) {
    this.context = context;
    init_();
  }
}
