/*
 * Drives a support fragment transaction that shows LiveBackFragment. init takes the fragment
 * manager from the root context and starts a FragmentBuilder_. data and liveid feed that builder,
 * replace/add and container choose how and where the fragment is placed, and execute commits the
 * transaction and then runs the Started callback. Calls have to follow this order, because builder
 * and transaction exist only after init.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.LiveJoinBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "LiveBackFragment", timeConsuming = false)
public class LiveBackFragmentActionHolder {

	private FragmentTransaction transaction;
	private LiveBackFragment_.FragmentBuilder_ builder;
	private String tag;

	/**
	 * Defaults to replacing into R.id.container unless add() or container() change this before
	 * execute.
	 */
	private int transactionMethod = TRANSACTION_METHOD_REPLACE;
	private int container = R.id.container;
	@RootContext
	Context context;

	private Runnable Started;

	final static int TRANSACTION_METHOD_REPLACE = 0;
	final static int TRANSACTION_METHOD_ADD = 1;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = LiveBackFragment_.builder();
		// Only these two activity types yield a transaction; for any other context transaction
		// stays null, execute does nothing and Started never runs.
		if(context instanceof AppCompatActivity)
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		else if(context instanceof ActionBarActivity){
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public LiveBackFragmentActionHolder container(@IdRes int container){
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	/**
	 * Replace transaction method
	 * @return {@link LiveBackFragmentActionHolder}
	 */
	public LiveBackFragmentActionHolder replace() {
		transactionMethod = TRANSACTION_METHOD_REPLACE;
		return this;
	}

	/**
	 * Add transaction method
	 * @return {@link LiveBackFragmentActionHolder}
	 */
	public LiveBackFragmentActionHolder add() {
		transactionMethod = TRANSACTION_METHOD_ADD;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	/**
	 * The fragment is built from the builder's arguments only at commit time, so data and liveid
	 * set any time before execute reach it; Started runs as soon as the asynchronous commit is
	 * queued.
	 */
	void execute() {
		if(transaction != null){
			if(transactionMethod == TRANSACTION_METHOD_REPLACE)
				transaction.replace(container, builder.build(), tag).commit();
			else if(transactionMethod == TRANSACTION_METHOD_ADD)
				transaction.add(container, builder.build(), tag).commit();
			if(Started != null)
				Started.run();
		}
	}

	public LiveBackFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Must come before execute, because the back-stack entry belongs to the transaction that
	 * execute commits.
	 */
	public LiveBackFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}

	public LiveBackFragmentActionHolder data(LiveJoinBean data){
		builder.data(data);
		return this;
	}

	public LiveBackFragmentActionHolder liveid(String liveid){
		builder.liveid(liveid);
		return this;
	}

}
