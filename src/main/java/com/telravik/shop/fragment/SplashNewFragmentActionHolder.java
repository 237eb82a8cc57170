/*
 * Places a SplashNewFragment into a container through a fragment transaction. init creates the
 * builder and, when the root context is an AppCompatActivity or ActionBarActivity, begins a
 * transaction on its support FragmentManager. container, replace, add and addToBackStack configure
 * it in chain, and execute builds the fragment, commits it and runs the Started callback. If the
 * context is not one of those activities, the transaction stays null and both execute and
 * addToBackStack do nothing.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(timeConsuming = false, value = "SplashNewFragment")
@SuppressWarnings("unused")
public class SplashNewFragmentActionHolder {

	/**
	 * Created in init; builder() returns null until init has run.
	 */
	private SplashNewFragment_.FragmentBuilder_ builder;

	// 0: replace, 1: add
	private int transactionMethod = 0;

	/**
	 * R.id.container is used unless container(...) is called before execute.
	 */
	private int container = R.id.container;

	private FragmentTransaction transaction;

	/**
	 * Set through build and run right after the commit, but only when a transaction exists.
	 */
	private Runnable Started;

	private String tag;

	@RootContext
	Context context;

	void init() {
		init(null);
	}

	/**
	 * Must run before execute; the same tag is used whether the fragment is replaced or added.
	 */
	void init(String tag) {
		this.tag = tag;

		builder = SplashNewFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public SplashNewFragmentActionHolder container(@IdRes  int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public SplashNewFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public SplashNewFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// The fragment is built at commit time, so arguments set through builder() before
				// execute are included.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}

			if (Started != null) {
				Started.run();
			}
		}
	}

	public SplashNewFragment_.FragmentBuilder_ builder() {
		return builder;
	}

    public SplashNewFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
