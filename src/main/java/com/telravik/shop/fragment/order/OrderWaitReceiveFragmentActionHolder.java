/*
 * Fluent holder that shows OrderWaitReceiveFragment in a container through a support fragment
 * transaction. init must be called first, because it creates the fragment builder. It also begins
 * a transaction when the root context is an AppCompatActivity or ActionBarActivity. container,
 * replace, add and addToBackStack then configure the transaction, build stores a callback, and
 * execute commits.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "OrderWaitReceiveFragment", timeConsuming = false)
public class OrderWaitReceiveFragmentActionHolder {
	private String tag;
	private Runnable Started;
	private FragmentTransaction transaction;
	private OrderWaitReceiveFragment_.FragmentBuilder_ builder;

	@RootContext
	Context context;
	/**
	 * 0 means replace and 1 means add; replace is the default.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	
	void init () {
        init (null);
	}
	
	void init (String tag) {
        this.tag = tag;
        builder = OrderWaitReceiveFragment_.builder();
		// Any other context leaves transaction null, which makes execute and addToBackStack do
		// nothing.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	public OrderWaitReceiveFragmentActionHolder container (int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction () {
		return transaction;
	}
	
	public OrderWaitReceiveFragmentActionHolder replace () {
		this.transactionMethod = 0;
		return this;
	}
	
	public OrderWaitReceiveFragmentActionHolder add () {
		this.transactionMethod = 1;
		return this;
	}
	
	void build (Runnable Started) {
		this.Started = Started;
	}
	
	void execute () {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// The fragment is built at commit time, so arguments set through builder()
				// beforehand are included; Started runs right after the commit call.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) Started.run();
		}
	}
	
	public OrderWaitReceiveFragment_.FragmentBuilder_ builder () {
		return builder;
	}
	
	public OrderWaitReceiveFragmentActionHolder addToBackStack () {
		if (this.transaction != null)
			this.transaction.addToBackStack(null);
		return this;
	}
}
