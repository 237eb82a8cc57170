/*
 * Builds and commits a fragment transaction that shows MainUserFragment_. init creates the builder
 * and, when the root context is an AppCompatActivity or ActionBarActivity, begins a transaction.
 * container, replace, add and addToBackStack then adjust it, and execute replaces or adds the
 * fragment, commits, and runs the callback stored by build. With any other context the transaction
 * stays null and execute does nothing.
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

@EBean
@ActionFor(value = "MainUserFragment", timeConsuming = false)
public class MainUserFragmentActionHolder {

	@RootContext
	Context context;

	private String tag;

	private MainUserFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;

	/**
	 * 0 means replace and 1 means add; replace is the default.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;

	void init(){
		init(null);
	}

	void init(String tag){
		this.tag = tag;
		builder = MainUserFragment_.builder();
		if(context instanceof AppCompatActivity){
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		}
		else if(context instanceof ActionBarActivity){
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public MainUserFragmentActionHolder container (int id){
		container = id;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public MainUserFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public MainUserFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	private Runnable Started;
	void build(Runnable pStarted) {
		Started = pStarted;
	}

	void execute(){
		if(transaction != null){
			if(transactionMethod == 0)
				transaction.replace(container, builder.build(), tag).commit();
			else if(transactionMethod == 1)
				transaction.add(container, builder.build(), tag).commit();
			// The callback runs right after the commit, and only when a transaction exists.
			if(Started != null)
				Started.run();
		}
	}
    public MainUserFragment_.FragmentBuilder_ builder(){
		return builder;
	}

	public MainUserFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;

	}

}
