/*
 * Concrete holder created per context. The constructor and rebind copy the given context into the
 * inherited context field, and the overrides make the package-private init, build and execute
 * public.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LivePrepareFragmentActionHolder_ extends LivePrepareFragmentActionHolder {
	
	private Context context_;
	
	private LivePrepareFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}
	
	public static LivePrepareFragmentActionHolder_ getInstance_(Context context) {
		return new LivePrepareFragmentActionHolder_(context);
	}
	
	private void init_() {
		context = context_;
	}
	
	/**
	 * Rebinding only swaps the context; an existing transaction keeps the old activity until init
	 * runs again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable Started) {
        super.build(Started);
    }

    public void execute() {
        super.execute();
    }

}
