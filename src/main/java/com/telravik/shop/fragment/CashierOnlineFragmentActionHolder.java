/*
 * Opens CashierOnlineFragment_ through a support fragment transaction on the root activity. init
 * creates the fragment builder and starts the transaction; the container, add or replace, and
 * back-stack options configure it; build stores a callback; and execute commits the transaction
 * and runs the callback.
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

@ActionFor(value = "CashierOnlineFragment", timeConsuming = false)
@EBean
public class CashierOnlineFragmentActionHolder {

    @RootContext Context context;

	/**
	 * 0 means replace and 1 means add; replace is the default.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;

	private Runnable Started;
	private CashierOnlineFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
    private String tag;

    void init() {
        init(null);
    }

	@SuppressWarnings("deprecation")
	void init(String tag) {
        this.tag = tag;
		builder = CashierOnlineFragment_.builder();
		// The transaction is created only for AppCompatActivity or ActionBarActivity contexts;
		// otherwise it stays null, and execute and addToBackStack do nothing.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public CashierOnlineFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public CashierOnlineFragmentActionHolder replace(){
		transactionMethod = 0;
		return this;
	}

	public CashierOnlineFragmentActionHolder add(){
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// commit() schedules the change rather than applying it immediately, so Started
				// runs before the fragment is necessarily attached.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}

    public CashierOnlineFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	/**
	 * Must be called before execute, since it changes the transaction that execute commits.
	 */
	public CashierOnlineFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
}
