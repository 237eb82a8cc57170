/*
 * Builds and commits a fragment transaction that shows SearchGoodsFragment. init creates the
 * fragment builder and, only when the context is an AppCompatActivity or ActionBarActivity, a
 * support transaction; container, replace, add and addToBackStack then adjust what execute will
 * do, build stores a callback, and execute commits and runs it. Without a transaction from init,
 * execute does nothing and the callback never runs.
 */
package com.telravik.shop.fragment;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "SearchGoodsFragment", timeConsuming = false)
@EBean
public class SearchGoodsFragmentActionHolder {
	
	@RootContext
	Context context;
	
    private SearchGoodsFragment_.FragmentBuilder_ builder;
    private android.support.v4.app.FragmentTransaction transaction;
    private String tag;
    
    /**
     * 0 means replace, 1 means add; execute commits nothing for any other value.
     */
    private int transactionMethod = 0;
    /**
     * Target view id; stays R.id.container unless container() changes it.
     */
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = SearchGoodsFragment_.builder();

        if (context instanceof android.support.v7.app.AppCompatActivity) {
            transaction = ((android.support.v7.app.AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public SearchGoodsFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public android.support.v4.app.FragmentTransaction transaction() {
        return transaction;
    }

    public SearchGoodsFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public SearchGoodsFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    private java.lang.Runnable Started;
    void build(java.lang.Runnable Started) {
        this.Started = Started;
    }
    
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is built only here, so arguments set through builder() must be in
                // place before execute.
                transaction.replace(container, builder.build(), tag)
                        .commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag)
                        .commit();
            }
            // Runs right after commit(), which only schedules the transaction, so the fragment may
            // not be attached yet when the callback runs.
            if (Started != null) Started.run();
        }
    }
        
    public SearchGoodsFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Needs init first; before it, transaction is null and the call only returns this.
     */
    public SearchGoodsFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
	
}
