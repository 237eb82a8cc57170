/*
 * Creates holders: getInstance_ makes a new object on each call and copies the given context into
 * the inherited context field, which init uses to find the fragment manager. The overrides only
 * make the inherited package-private steps public and delegate to them unchanged.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

public final class GoodsLinearShowFragmentActionHolder_ extends GoodsLinearShowFragmentActionHolder {

    private Context context_;

    private GoodsLinearShowFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static GoodsLinearShowFragmentActionHolder_ getInstance_(Context context) {
        return new GoodsLinearShowFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * init must be called again afterwards to get a transaction from the new context.
     */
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
