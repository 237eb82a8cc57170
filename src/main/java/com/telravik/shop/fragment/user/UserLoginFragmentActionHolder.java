/*
 * Builds and commits a fragment transaction showing a UserLoginFragment. init creates the fragment
 * builder and, for an AppCompatActivity or ActionBarActivity context, begins a support
 * transaction. The fluent calls set container, method and back stack, and execute commits and then
 * runs the Started callback given to build.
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

@ActionFor(value = "UserLoginFragment", timeConsuming = false)
@EBean
public class UserLoginFragmentActionHolder {
	@RootContext Context context;

	/**
	* Transaction Type
	*/
	private static final int REPLACE=0;private static final int ADD=1;private int transactionMethod=REPLACE;

	/**
	 * Stays null when the context is neither activity type; execute and addToBackStack then do
	 * nothing.
	 */
	private FragmentTransaction transaction;
	private UserLoginFragment_.FragmentBuilder_ builder;

	private String tag;
	private int container=R.id.container;

	void init(){init(null);}

	/**
	 * Must run before the fluent calls and execute, since it creates the builder and transaction
	 * they use.
	 */
	void init(String tag){
		this.tag=tag;
		this.builder=UserLoginFragment_.builder();
		if(context instanceof AppCompatActivity){
			transaction=((AppCompatActivity)context).getSupportFragmentManager()
			.beginTransaction();
		}else if(context instanceof ActionBarActivity){
			transaction=((ActionBarActivity)context).getSupportFragmentManager()
			.beginTransaction();
		}
	}

	public UserLoginFragmentActionHolder container(int container){
		this.container=container;
		return this;
	}

	public FragmentTransaction transaction(){
		return transaction;
	}

	public UserLoginFragmentActionHolder replace(){
		transactionMethod=REPLACE;
		return this;
	}

	public UserLoginFragmentActionHolder add(){
		transactionMethod=ADD;
		return this;
	}

	private Runnable Started;
	void build(Runnable Started){
		this.Started=Started;
	}

	void execute(){
		if(transaction != null){
			if(transactionMethod == REPLACE){
				// Each execute builds a new fragment instance.
				transaction.replace(container,builder.build(),tag).commit();
			}else if(transactionMethod == ADD){
				transaction.add(container,builder.build(),tag).commit();
			}
			// commit only schedules the transaction, so Started runs before the fragment is
			// attached.
			if(Started != null)
				Started.run();
		}
	}

	public UserLoginFragment_.FragmentBuilder_ builder(){
		return builder;
	}

	/**
	 * Affects the transaction only when called before execute commits it.
	 */
	public UserLoginFragmentActionHolder addToBackStack(){
		if(transaction != null)
			transaction.addToBackStack(null);
		return this;
	}

}
