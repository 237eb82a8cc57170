/*
 * Builds and commits a fragment transaction that shows a new MainIndexCategoryFragment_. init
 * creates the fragment builder and begins a transaction on the support fragment manager when the
 * root context is an AppCompatActivity or ActionBarActivity. The chained setters record the
 * container, replace or add, the fragment arguments and back-stack use. build stores a callback,
 * and execute commits and then runs it.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value="MainIndexCategoryFragment", timeConsuming=false)
@EBean
public class MainIndexCategoryFragmentActionHolder {



	@RootContext
	Context context;

	private String tag;
	// 0 = replace, 1 = add
	private int transactionMethod = 0;
	private MainIndexCategoryFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	/**
	 * Used as the target container unless container() is called.
	 */
	private int container = R.id.container;
	
	private Runnable Started;
	
	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		builder = MainIndexCategoryFragment_.builder();
		if(context instanceof AppCompatActivity) {
			// Any other context leaves transaction null, so execute and addToBackStack then do
			// nothing.
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}	
	}
	
	public MainIndexCategoryFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public MainIndexCategoryFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}
	
	public MainIndexCategoryFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

    /**
     * init must have run first; before it, builder is null.
     */
    public MainIndexCategoryFragmentActionHolder homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean) {
        builder.homeIndexCategoryBean(homeIndexCategoryBean);
        return this;
    }

    public MainIndexCategoryFragmentActionHolder position(int position) {
        builder.position(position);
        return this;
    }
	
	void build(Runnable Started) {
		this.Started = Started;
	}
	
	void execute() {
		// Only method values 0 and 1 commit. Started runs after commit returns, which schedules
		// the transaction rather than performing it.
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}
	
	public MainIndexCategoryFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public MainIndexCategoryFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null); 
		return this;
	}

	
}
