/*
 * Adds a ProfessorListFragment to a container through a support-library fragment transaction, as a
 * chainable action. init creates the argument builder and, when the context is an
 * AppCompatActivity or ActionBarActivity, begins the transaction. The argument setters, container,
 * replace, add and addToBackStack then change that shared state, and execute commits it and runs
 * the callback stored by build. init must run before the argument setters or builder(), since the
 * builder is null until then.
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

/**
 * An Action Holder Declex class for the action: 'ProfessorListFragment'.
 * It contains all necessary components and logic for executing ProfessorListFragment action
 */
@EBean
@ActionFor(value = "ProfessorListFragment", timeConsuming = false)
public class ProfessorListFragmentActionHolder {
	@RootContext
	Context context;

	/**
	 * Default target view id; container(int) overrides it any time before execute.
	 */
	private int container = R.id.container;
	private ProfessorListFragment_.FragmentBuilder_ builder;
    
	/**
	 * 0 means replace and 1 means add; for any other value execute commits nothing but still runs
	 * the callback.
	 */
	private int transactionMethod = 0;
	private String tag;
	private FragmentTransaction transaction;
	private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * With a context that is neither activity type, transaction stays null, so execute and
     * addToBackStack then do nothing.
     */
    void init(String tag) {
        this.tag = tag;
		
		builder = ProfessorListFragment_.builder();
		if (context instanceof AppCompatActivity) {
			this.transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			this.transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
    }

	public ProfessorListFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public ProfessorListFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	public ProfessorListFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	void build(Runnable Started){
		this.Started = Started;
	}

    void execute() {

	    // The fragment is built here, so every argument set before this call is included; the tag
	    // is null when the no-argument init was used.
	    if (this.transaction != null) {
		    if (transactionMethod == 0) {
			    this.transaction.replace(this.container, builder.build(), tag).commit();
		    } else if (transactionMethod == 1) {
			    this.transaction.add(this.container, builder.build(), tag).commit();
		    }

		    // Call successful action if defined
		    if (this.Started != null) {
			    this.Started.run();
		    }
	    }
    }
    
	public ProfessorListFragment_.FragmentBuilder_ builder() {
		return this.builder;
	}
		
	public ProfessorListFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	public ProfessorListFragmentActionHolder title(String title) {
		builder.title(title);
		return this;
	}

	public ProfessorListFragmentActionHolder keyword(String keyword) {
		builder.keyword(keyword);
		return this;
	}

	public ProfessorListFragmentActionHolder type(String type) {
		builder.type(type);
		return this;
	}

	public ProfessorListFragmentActionHolder gridRow(int gridRow) {
		builder.gridRow(gridRow);
		return this;
	}

}
