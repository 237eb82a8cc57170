/*
 * Creates a new UserLoginContainFragment and commits it into a container with a support fragment
 * transaction. A transaction exists only when init finds an AppCompatActivity or ActionBarActivity
 * context; otherwise execute and addToBackStack are no-ops. Callers run init, then the optional
 * container, replace or add and addToBackStack setters, then build with a callback, and finally
 * execute.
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
@ActionFor(timeConsuming = false, value = "UserLoginContainFragment")
public class UserLoginContainFragmentActionHolder {
   
	@RootContext
    Context context;
    private UserLoginContainFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private String tag;
    private int transactionMethod=0; //0: replace, 1:add
    /**
     * Target view unless container() sets another id.
     */
    private int container=R.id.container;
    /**
     * Run once by execute after the commit, when build supplied one.
     */
    private Runnable Started;
    
    void init() {
    	init(null);
    }
    
    void init(String tag) {
    	this.tag = tag;
    	// A new builder and a new transaction on each init, so a holder can be reused by calling
    	// init again.
    	builder = UserLoginContainFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

	public UserLoginContainFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

    public FragmentTransaction transaction() {
        return transaction;
    }
    
    public UserLoginContainFragmentActionHolder replace() {
    	this.transactionMethod = 0;
        return this;
	}
    
    public UserLoginContainFragmentActionHolder add() {
    	this.transactionMethod = 1;
        return this;
	}
    
    void build(Runnable started) {
		Started = started;
    }
    
	void execute() {
		if (transaction != null) {
	        if (transactionMethod == 0) {
	        	// Each execute builds a new fragment; replace removes whatever the container held
	        	// before it.
	        	transaction.replace(container, builder.build(), tag).commit();
	        } else if (transactionMethod == 1) {
	        	transaction.add(container, builder.build(), tag).commit();
	        }
	        // commit() only schedules the work, so the callback can run before the fragment is
	        // attached.
	        if (Started != null) {
	        	Started.run();
	        }
		}
	}
	
	public UserLoginContainFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public UserLoginContainFragmentActionHolder addToBackStack() {
		// Back-stack entries are unnamed; with no transaction the call is skipped.
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
}
