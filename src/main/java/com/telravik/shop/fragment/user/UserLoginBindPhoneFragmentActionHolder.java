/*
 * Builds a new UserLoginBindPhoneFragment and places it into a container through a support-library
 * fragment transaction. init must run first: it creates the builder and opens a transaction only
 * when the context is an AppCompatActivity or ActionBarActivity. Otherwise transaction stays null,
 * and execute and addToBackStack then do nothing. container, replace, add and addToBackStack
 * configure the pending transaction, build stores a callback, and execute commits it.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(timeConsuming = false, value = "UserLoginBindPhoneFragment")
public class UserLoginBindPhoneFragmentActionHolder {
   
	@RootContext
    Context context;
    private UserLoginBindPhoneFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private String tag;
    private int transactionMethod=0; //0: replace, 1:add
    /**
     * Default target view, used unless container() changes it.
     */
    private int container=R.id.container;
    /**
     * Callback stored by build and run by execute right after the commit.
     */
    private Runnable Started;
    
    void init() {
    	init(null);
    }
    
    void init(String tag) {
    	this.tag = tag;
    	builder = UserLoginBindPhoneFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

	public UserLoginBindPhoneFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

    public FragmentTransaction transaction() {
        return transaction;
    }
    
    public UserLoginBindPhoneFragmentActionHolder replace() {
    	this.transactionMethod = 0;
        return this;
	}
    
    public UserLoginBindPhoneFragmentActionHolder add() {
    	this.transactionMethod = 1;
        return this;
	}
    
    void build(Runnable started) {
		Started = started;
    }
    
	void execute() {
		if (transaction != null) {
	        if (transactionMethod == 0) {
	        	// builder.build() makes a fresh fragment on every execute; the tag is null when
	        	// init was called without one.
	        	transaction.replace(container, builder.build(), tag).commit();
	        } else if (transactionMethod == 1) {
	        	transaction.add(container, builder.build(), tag).commit();
	        }
	        // commit() only schedules the transaction, so Started runs before the fragment is
	        // necessarily attached.
	        if (Started != null) {
	        	Started.run();
	        }
		}
	}
	
	public UserLoginBindPhoneFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public UserLoginBindPhoneFragmentActionHolder addToBackStack() {
		// Without a transaction the call is ignored, but the holder is still returned so chaining
		// keeps working.
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
}
