/*
 * Places a new OrderWaitShopFragment_ into a container view through a support fragment
 * transaction. init must come first: it stores the tag, creates the builder and opens a
 * transaction when the context is an AppCompatActivity or ActionBarActivity. container, replace,
 * add and addToBackStack adjust that transaction before execute commits it and runs the Started
 * runnable stored by build.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "OrderWaitShopFragment", timeConsuming = false)
public class OrderWaitShopFragmentActionHolder {

	@RootContext
	Context context;

	private com.telravik.shop.fragment.order.OrderWaitShopFragment_.FragmentBuilder_ builder;
	private android.support.v4.app.FragmentTransaction transaction;
	/**
	 * 0 makes execute replace the container's content, and 1 makes it add the fragment alongside.
	 */
	private int transactionMethod = 0; // 0 - replace
	/**
	 * Defaults to R.id.container until container() is called.
	 */
	private int container = R.id.container;
	private String tag;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = OrderWaitShopFragment_.builder();

		// Any other context leaves transaction null, so execute and addToBackStack then do
		// nothing.
		if (context instanceof android.support.v7.app.AppCompatActivity) {
			transaction = ((android.support.v7.app.AppCompatActivity) context)
					.getSupportFragmentManager().beginTransaction();
		}
		else if (context instanceof android.support.v7.app.ActionBarActivity) {
			transaction = ((android.support.v7.app.ActionBarActivity) context)
					.getSupportFragmentManager().beginTransaction();
		}
	}

        
        public OrderWaitShopFragmentActionHolder container(int container) {
                this.container = container;
                return this;
        }

public android.support.v4.app.FragmentTransaction transaction() {
	return transaction;
}

	public OrderWaitShopFragmentActionHolder replace() {
		transactionMethod = 0; // 0 - replace
		return this;
	}
	
	public OrderWaitShopFragmentActionHolder add() {
		transactionMethod = 1; // 1 - add
		return this;
	}

	private Runnable Started;
	
	void build(Runnable Started) {
		this.Started = Started;
	}
	
	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0)
				transaction.replace(container, builder.build(), tag).commit();
			else if (transactionMethod == 1)
				transaction.add(container, builder.build(), tag).commit();
			
			// commit only schedules the transaction, so Started may run before the fragment is
			// attached.
			if (Started != null)
				Started.run();
		}
	}

/**
 * Lets callers set fragment arguments before execute; it is null until init has run.
 */
public OrderWaitShopFragment_.FragmentBuilder_ builder() {
        return builder;
}

/**
 * Must be called before execute, because the transaction is committed there; the entry has no
 * name.
 */
public OrderWaitShopFragmentActionHolder addToBackStack() {
        if (transaction != null)
                transaction.addToBackStack(null);

        return this;
}
}
