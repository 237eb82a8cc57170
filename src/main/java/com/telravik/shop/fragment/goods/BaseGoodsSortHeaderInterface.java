/*
 * Sort header contract that exposes one ImageView to its callers.
 */
package com.telravik.shop.fragment.goods;

import android.widget.ImageView;

public interface BaseGoodsSortHeaderInterface {

    ImageView getImageView();
}
