/*
 * Opens the live search result fragment through a fragment transaction configured with a fluent
 * API. init creates the fragment builder and begins a transaction from the context's support
 * fragment manager. container, replace or add, addToBackStack and title then adjust it, build
 * stores a start callback, and execute commits. Calls must follow that order, because the fluent
 * methods use the builder and transaction that init creates.
 */
package com.telravik.shop.fragment.search;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value="SearchLiveResultFragment", timeConsuming=false)
public class SearchLiveResultFragmentActionHolder {

	@RootContext
	Context context;
	
	private FragmentTransaction transaction;
	private SearchLiveResultFragment_.FragmentBuilder_ builder;
	private int container = R.id.container;
	private String tag;
	/**
	 * 0 means replace and 1 means add; replace is the default.
	 */
	private int transactionMethod = 0;

	private Runnable Started;

	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		builder = SearchLiveResultFragment_.builder();
		// A context that is neither activity type leaves transaction null, and execute then does
		// nothing, not even run the start callback.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public SearchLiveResultFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public SearchLiveResultFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public SearchLiveResultFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			// The callback runs right after the commit is requested.
			if (Started != null) {
				Started.run();
			}
		}
	}

	public SearchLiveResultFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public SearchLiveResultFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

		public SearchLiveResultFragmentActionHolder title(String title) {
			this.builder.title(title);
			return this;
		}

}
