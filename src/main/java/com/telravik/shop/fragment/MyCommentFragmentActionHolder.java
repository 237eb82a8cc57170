/*
 * Sets up and commits a fragment transaction that shows a MyCommentFragment made by its generated
 * builder. init must run first: it creates the builder and opens a transaction when the root
 * context is an AppCompatActivity or ActionBarActivity. Otherwise transaction stays null and both
 * execute and addToBackStack do nothing. container, replace, add and addToBackStack adjust the
 * pending transaction, and build stores a callback. execute commits with the stored tag, then runs
 * that callback.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "MyCommentFragment", timeConsuming = false)
@EBean
public class MyCommentFragmentActionHolder {

	private MyCommentFragment_.FragmentBuilder_ builder;
	/**
	 * By default the fragment replaces whatever is in R.id.container. A value of 1 selects add
	 * instead.
	 */
	private int transactionMethod = 0/*replace*/, container = R.id.container;
	@RootContext
	Context context;
	private Runnable Started;
	private FragmentTransaction transaction;
	private String tag;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = MyCommentFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public MyCommentFragmentActionHolder container(final int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public MyCommentFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public MyCommentFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(final Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if(transaction != null) {
			if(transactionMethod == 0)
				transaction.replace(container, builder.build(), tag).commit();
			else if(transactionMethod == 1)
				transaction.add(container, builder.build(), tag).commit();
			if(Started != null)
				Started.run();
		}
	}

public MyCommentFragment_.FragmentBuilder_ builder() {
	return builder;
}

public MyCommentFragmentActionHolder addToBackStack() {
	if(transaction != null)
		transaction.addToBackStack(null);
	return this;
}


}
