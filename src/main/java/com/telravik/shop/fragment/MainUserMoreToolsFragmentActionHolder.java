/*
 * Builds a MainUserMoreToolsFragment and places it in an activity container through a fragment
 * transaction. init must run first: it stores the tag, creates the fragment builder and, when the
 * root context is an AppCompatActivity or ActionBarActivity, begins a transaction on the support
 * fragment manager. The fluent setters then choose the container, replace or add, and a back-stack
 * entry. build stores a callback, and execute commits and then runs that callback. With any other
 * context the transaction stays null, so execute and addToBackStack do nothing.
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

@ActionFor(value = "MainUserMoreToolsFragment", timeConsuming = false)
@EBean
public class MainUserMoreToolsFragmentActionHolder {
	
	private MainUserMoreToolsFragment_.FragmentBuilder_ builder;
	
	@RootContext
	Context context;

	private FragmentTransaction transaction;
	
	/**
	 * 0 means replace, which is the default, and 1 means add; execute ignores any other value.
	 */
	private int transactionMethod = 0;
	
	private int container = R.id.container;
	
	private String tag;
	
	private Runnable Started;
	
	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		builder = MainUserMoreToolsFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
	}
	
	public MainUserMoreToolsFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public MainUserMoreToolsFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public MainUserMoreToolsFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	void build(Runnable Started) {
		this.Started = Started;
	}
	
	/**
	 * The fragment is built only at commit time, so changes made through builder() before execute
	 * are applied. Started runs right after commit() returns, and commit() schedules the
	 * transaction rather than performing it at once.
	 */
	void execute() {
		if (this.transaction != null) {
			if (this.transactionMethod == 0) {
				this.transaction.replace(this.container, builder.build(), this.tag).commit();
			} else if (this.transactionMethod == 1) {
				this.transaction.add(this.container, builder.build(), this.tag).commit();
			}
			
			if (this.Started != null) {
				this.Started.run();
			}
		}
		
	}
	
	public MainUserMoreToolsFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Must be called before execute, because execute commits the transaction.
	 */
	public MainUserMoreToolsFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}
	
}
