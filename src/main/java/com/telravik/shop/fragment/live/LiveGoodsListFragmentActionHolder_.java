/*
 * Binds a Context to the holder. getInstance_ and rebind store the context and copy it into the
 * inherited field that init reads. The overrides make init, build and execute public and simply
 * delegate to the parent.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveGoodsListFragmentActionHolder_ extends LiveGoodsListFragmentActionHolder {

	private Context context_;

	private LiveGoodsListFragmentActionHolder_(Context context) {
		super();
		context_ = context;
		init_();
	}

	public static LiveGoodsListFragmentActionHolder_ getInstance_(Context context) {
		return new LiveGoodsListFragmentActionHolder_(context);
	}

	private void init_() {
		context = context_;
	}

	/**
	 * Only the context changes here; the transaction from an earlier init stays tied to the old
	 * activity until init runs again.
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
