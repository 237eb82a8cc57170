/*
 * Screen whose only code gives the activity_goods layout to the base activity.
 */
package com.telravik.shop.activity.main;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

public class GoodsActivity extends OgowBaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }
}
