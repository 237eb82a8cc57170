/*
 * Shows a HybridFragment_ in a layout container through one support fragment transaction. init
 * creates the fragment builder and, when the root context is an AppCompatActivity or
 * ActionBarActivity, begins the transaction. The chained setters then pick the container, replace
 * or add, back stack use, and the fragment's type and tab flag. build stores a callback, and
 * execute commits the transaction and then runs it. init must come first, since type and
 * isTabFragment call the builder it creates.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(timeConsuming = false, value = "HybridFragment")
@EBean
public class HybridFragmentActionHolder {

    private HybridFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;

	/**
	 * execute commits nothing for a value other than 0 or 1.
	 */
	private int transactionMethod = 0; // 0 replace 1 add

	private String tag;

	private int container = R.id.container;
	
	@RootContext
	Context context;
	
	void init() {
		// A null tag means the fragment is committed without a tag.
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
        builder = com.telravik.shop.fragment.hybrid.HybridFragment_.builder();
        // With any other context the transaction stays null, which turns execute and
        // addToBackStack into no-ops.
        if (context instanceof AppCompatActivity) {
        	transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
	}

	public HybridFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
    public FragmentTransaction transaction() {
        return transaction;
    }

	public HybridFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public HybridFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}


	private Runnable Started ;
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
			// The callback runs right after commit is called, and only when a transaction existed.
			if (Started != null) {
				Started.run();
			}
		}
	}

    public HybridFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public HybridFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public HybridFragmentActionHolder type(String type) {
        builder.type(type);
        return this;
    }

    public HybridFragmentActionHolder isTabFragment(boolean isTabFragment) {
        builder.isTabFragment(isTabFragment);
        return this;
    }
}
