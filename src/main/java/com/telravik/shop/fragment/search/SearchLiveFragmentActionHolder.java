package com.telravik.shop.fragment.search;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds SearchLiveFragment and commits it into a container. By default it replaces the content of
 * R.id.container.
 */
@EBean
@ActionFor(value = "SearchLiveFragment", timeConsuming = false)
public class SearchLiveFragmentActionHolder {

	private String tag;

	/**
	 * 0 means replace and 1 means add. Other values commit nothing.
	 */
	private int transactionMethod = 0;
	private FragmentTransaction transaction;
	private SearchLiveFragment_.FragmentBuilder_ builder;
	
	private Runnable Started;
	private int container = R.id.container;

	@RootContext
	Context context;

	void init() {
		init(null);
	}

	/**
	 * A transaction exists only when the context is an AppCompatActivity or ActionBarActivity.
	 * Otherwise execute and addToBackStack do nothing.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = SearchLiveFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context)
					.getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context)
					.getSupportFragmentManager().beginTransaction();
		}
	}

	/**
	 * Set the container id for this fragment
	 * 
	 * @param container
	 *            fragment container id
	 * @return holder object for this fragment
	 */
	public SearchLiveFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	/**
	 * 
	 * @return Fragment transaction to be used to call
	 */
	public FragmentTransaction transaction() {
		return transaction;
	}

	/**
	 * Use replace instead of add for fragment creation
	 * 
	 * @return holder object for this fragment
	 */
	public SearchLiveFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	/**
	 * Use add instead of replace for fragment creation
	 * 
	 * @return holder object for this fragment
	 */
	public SearchLiveFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	/**
	 * Only stores the callback. Nothing is committed until execute.
	 */
	void build(final Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			// The fragment is committed before Started runs, and Started runs only when there was
			// a transaction.
			if(transactionMethod == 0) transaction.replace(container, builder.build(), tag).commit(); 
			else if(transactionMethod == 1) transaction.add(container, builder.build(), tag).commit(); 
					
			if (Started != null)
				Started.run();
		}
	}

	/**
	 * 
	 * @return The builder that is to be used in the Fragment container
	 */
	public SearchLiveFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Must be called before execute, because execute commits the transaction.
	 */
	public SearchLiveFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}
}
