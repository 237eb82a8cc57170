/*
 * Builds and commits a fragment transaction that puts a new OrderReadyToPayFragment_ into a
 * container of the hosting activity. The call order is init, then the optional fluent setters
 * (container, replace or add, addToBackStack), then build, then execute. init creates the fragment
 * builder and begins the transaction. build stores a callback, and execute commits the transaction
 * and then runs that callback. If the context is not a support activity, transaction stays null,
 * and both execute and addToBackStack do nothing.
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
@ActionFor(value = "OrderReadyToPayFragment", timeConsuming = false)
public class OrderReadyToPayFragmentActionHolder {
	
    @RootContext
    Context context;	
	private OrderReadyToPayFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private String tag;	
	
	void init() {
		// Passes a null tag, so the committed fragment gets no tag that findFragmentByTag could
		// look up later.
		init(null);
	}
	
	void init(String tag) {		
		this.tag = tag;
		builder = OrderReadyToPayFragment_.builder();
		
		// The transaction comes from the activity's support fragment manager; if neither check
		// matches, transaction remains null.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}	
	
	/**
	 * Holds 0 for replace and 1 for add; with no setter called, the holder replaces whatever is in
	 * R.id.container.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	
	public OrderReadyToPayFragmentActionHolder container(int container) {
		this.container = container;   
		return this;
	}
	
	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public OrderReadyToPayFragmentActionHolder replace() {
		this.transactionMethod = 0;		
		return this;
		
	}

	public OrderReadyToPayFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
    private Runnable Started;
	
    void build(Runnable Started) {
		this.Started = Started;
	}	
	
    void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// builder.build() runs only here, so arguments set through builder() before
				// execute reach the new fragment.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
		
			// The callback runs right after commit schedules the transaction, not after the
			// fragment is attached.
			if (Started != null) {
				Started.run();
			}
		}
	}
	
	public OrderReadyToPayFragment_.FragmentBuilder_ builder() {
		return builder;
	}
	
	public OrderReadyToPayFragmentActionHolder addToBackStack() {
		if (transaction != null) transaction.addToBackStack(null);
		return this;
	}
}
