/*
 * Fragment-transaction action for LivePrepareFragment. init creates a fragment builder and, when
 * the context is a support activity, begins a transaction. container, replace/add and
 * addToBackStack then configure it, and execute commits it and runs the Started callback. With any
 * other context the transaction stays null and execute does nothing.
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
@ActionFor(value = "LivePrepareFragment", timeConsuming = false)
public class LivePrepareFragmentActionHolder {

	@RootContext
	Context context;
	private String tag;
	/**
	 * Defaults to the activity's container view and to replace mode (0); add switches to mode 1.
	 */
	private int container = R.id.container;
	private FragmentTransaction transaction;
	private LivePrepareFragment_.FragmentBuilder_ builder;
	private int transactionMethod = 0;
	private Runnable Started;

	void init() {
		init(null);
	}
	void init(String tag) {
		this.tag = tag;
		builder = LivePrepareFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public LivePrepareFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public LivePrepareFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public LivePrepareFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if(transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			// Started runs right after commit is called, not when the fragment appears, because
			// commit only schedules the transaction.
			if (Started != null)
				Started.run();
		}
	}

	public LivePrepareFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Must follow init: before that the transaction is null and the call is ignored.
	 */
	public LivePrepareFragmentActionHolder addToBackStack() {
		if(transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

}
