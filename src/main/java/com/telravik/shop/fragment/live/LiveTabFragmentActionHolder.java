/*
 * Prepares and commits a support-library fragment transaction that puts a new LiveTabFragment into
 * a container view. init or init(tag) must run first, because it creates the fragment builder and
 * begins the transaction. The transaction is begun only when the context is an AppCompatActivity
 * or ActionBarActivity; otherwise it stays null, and execute and addToBackStack then do nothing.
 * The fluent setters choose the container, replace or add, and a back-stack entry, and execute
 * then builds the fragment, commits, and runs the callback stored by build.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "LiveTabFragment",timeConsuming = false)
public class LiveTabFragmentActionHolder {

	private LiveTabFragment_.FragmentBuilder_ builder;
	@RootContext
	Context context;
	private FragmentTransaction transaction;
	private String tag;
	/**
	 * 0 selects replace, the default, and 1 selects add; execute acts on no other value.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private Runnable Started;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = LiveTabFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context)
					.getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context)
					.getSupportFragmentManager().beginTransaction();
		}
	}

	public LiveTabFragmentActionHolder container(int container) {
		this.container = container;

		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public LiveTabFragmentActionHolder replace() {
		transactionMethod = 0;

		return this;
	}

	public LiveTabFragmentActionHolder add() {
		transactionMethod = 1;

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

			// commit only schedules the transaction, so this callback may run before the fragment
			// is attached.
			if (this.Started != null) {
				this.Started.run();
			}
		}

	}

	public LiveTabFragment_.FragmentBuilder_ builder() {
		return this.builder;
	}

	public LiveTabFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}

		return this;
	}
}
