/*
 * Wraps the holder with a static factory that stores a Context and copies it into the inherited
 * context field; rebind swaps that Context later, and the other methods pass straight to the
 * superclass.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserForgetPasswordFragmentActionHolder_
	extends UserForgetPasswordFragmentActionHolder
{

	private Context context_;

	private UserForgetPasswordFragmentActionHolder_(Context context)	{
		context_ = context;
		init_();
	}

	public static UserForgetPasswordFragmentActionHolder_ getInstance_(Context context)	{
		return new UserForgetPasswordFragmentActionHolder_(context);
	}

	/**
	 * Keeps the inherited field in step with context_; both the constructor and rebind call it.
	 */
	private void init_()	{
		context = context_;
	}

	public void rebind(Context context)		{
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


	public void execute()	{
		super.execute();
	}


}
