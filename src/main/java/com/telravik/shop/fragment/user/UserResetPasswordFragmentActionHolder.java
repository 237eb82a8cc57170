/*
 * Queues a fragment transaction that shows a UserResetPasswordFragment_ made by its generated
 * builder. Callers run init to create the builder and begin a transaction on the hosting
 * activity's support FragmentManager. They then chain container, replace or add and addToBackStack
 * to configure it, pass a callback through build, and finally call execute to commit and run that
 * callback. All of this state lives in instance fields, so one holder configures one transaction.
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

@ActionFor(value = "UserResetPasswordFragment", timeConsuming = false)
@EBean
public class UserResetPasswordFragmentActionHolder {
    @RootContext
    Context context;
    /**
     * Stays null unless the root context is an AppCompatActivity or ActionBarActivity, and then
     * execute and addToBackStack do nothing.
     */
    private FragmentTransaction transaction;
    private Runnable Started;

    private UserResetPasswordFragment_.FragmentBuilder_ builder;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = UserResetPasswordFragment_.builder();
        if(context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if(context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * Container view used when container() is never called.
     */
    private int container = R.id.container;


	public UserResetPasswordFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public UserResetPasswordFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public UserResetPasswordFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }


    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Runs right after commit, but commit only schedules the transaction, so the fragment
            // may not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public UserResetPasswordFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    
	public UserResetPasswordFragmentActionHolder addToBackStack() {
		if(this.transaction!=null)
		this.transaction.addToBackStack(null);
		return this;
	}

}
