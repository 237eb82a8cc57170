package com.telravik.shop.fragment.user;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens UserForgetPasswordFragment through a fragment transaction. By default it replaces the view
 * with id container.
 */
@EBean
@ActionFor(value = "UserForgetPasswordFragment", timeConsuming = false)
public class UserForgetPasswordFragmentActionHolder {
	
	@RootContext Context context;
	
	private UserForgetPasswordFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private String tag;
	/**
	 * 0 means replace and 1 means add; any other value commits nothing.
	 */
	private int transactionMethod = 0;
    private int container = R.id.container;
	private Runnable Started;
	
	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		this.builder = UserForgetPasswordFragment_.builder();
		// Only support-library activities yield a transaction. Any other context leaves it null,
		// and then execute and addToBackStack do nothing.
		if (context instanceof AppCompatActivity) {
			this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	/**
	* Set the container used to replace/add the fragment
	* @param container The resource id of the container
	* @return This holder
	*/ 
    public UserForgetPasswordFragmentActionHolder container(int container) {
		this.container = container;
		return this;
    }
	
	/**
	* Get the {@link FragmentTransaction} build, in case you need to customize some parameter on it.
	* @return The transaction used to replace/add the fragment
	*/
	public FragmentTransaction transaction() {
		return this.transaction;
	}

	/**
	* Set the Fragment to be added, replacing any existing fragment on the specified container.
	* @return This holder
	*/
	public UserForgetPasswordFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	/**
	 * Set the Fragment to be added to the container without removing existing fragments.
	 * @return This holder
	 */ 
	public UserForgetPasswordFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	/**
	* Set the runnable to run once the transaction has been committed.
	*/
	void build(Runnable Started) {
		this.Started = Started;
	}

    void execute() {
    	if (transaction != null) {
	    	if (transactionMethod == 0) {
	    		// Every execute builds a new fragment instance from the builder.
	    		transaction.replace(container, builder.build(), tag).commit();
	    	} else if (transactionMethod == 1) {
	    		transaction.add(container, builder.build(), tag).commit();
	    	}
			// commit() only schedules the transaction, so the fragment may not be attached yet
			// when Started runs.
			if (this.Started != null) {
	    		this.Started.run();
    		}
    	}
    }
	
	/**
	* @return The {@link com.telravik.shop.fragment.user.UserForgetPasswordFragment_.FragmentBuilder_}
	*/
	public com.telravik.shop.fragment.user.UserForgetPasswordFragment_.FragmentBuilder_ builder() {
		return this.builder;
	}
	
	public UserForgetPasswordFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}
}
