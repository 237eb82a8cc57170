/*
 * Builds and shows an AddressQueryFragment through a support FragmentTransaction as a chainable
 * action. init must run first: it creates the fragment builder and begins the transaction when the
 * context is an AppCompatActivity or ActionBarActivity. The chaining methods then set the
 * arguments, the container and the choice of replace or add. execute commits the transaction and
 * runs the Started callback. When the context is neither activity type, transaction stays null and
 * execute does nothing.
 */
package com.telravik.shop.fragment.address;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "AddressQueryFragment", timeConsuming = false)
@EBean
public class AddressQueryFragmentActionHolder {

	@RootContext
	Context context;
	
	private AddressQueryFragment_.FragmentBuilder_ builder;
	private String tag;
	private Runnable Started;
	private FragmentTransaction transaction;
	/**
	 * Defaults to replacing the fragment in R.id.container unless container, add or replace change
	 * it before execute.
	 */
	private int transactionMethod = REPLACE;
	private static final int REPLACE = 0;
	private static final int ADD = 1;
	private int container = R.id.container;
	
	void init() {
		init(null);
	}

	void init(final String tag) {
		this.tag = tag;
		builder = AddressQueryFragment_.builder();
		if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	public AddressQueryFragmentActionHolder container(final int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return this.transaction;
	}
	
	public AddressQueryFragmentActionHolder replace() {
		transactionMethod = REPLACE;
		return this;
	}
	
	public AddressQueryFragmentActionHolder add() {
		transactionMethod = ADD;
		return this;
	}
		
	
	void build(Runnable Started){
		this.Started = Started;
	}
	


	void execute() {
		if (transaction != null) {
			if (transactionMethod == REPLACE) {
				transaction
					.replace(container, builder.build(), this.tag)
					.commit();
			} else if (transactionMethod == ADD) {
				transaction
					.add(container, builder.build(), this.tag)
					.commit();
			}
			// Started runs right after commit is called, not after the fragment is shown, since
			// commit only schedules the transaction.
			if (Started != null) Started.run();
		}
	}
	
	public AddressQueryFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Must run after init and before execute, since it changes the pending transaction that
	 * execute commits.
	 */
	public AddressQueryFragmentActionHolder addToBackStack(){{
		if(this.transaction !=null){
			this.transaction.addToBackStack(null);
		}
	}
		return this;
	}
		

	/**
	 * Writes straight into the builder, so init must have run or builder is null.
	 */
	public AddressQueryFragmentActionHolder type(final String type){
		builder.type(type) ;
		return this;
	}

	public AddressQueryFragmentActionHolder adr_id(final String adr_id){
		builder.adr_id(adr_id) ;
		return this;
	}

		

}
