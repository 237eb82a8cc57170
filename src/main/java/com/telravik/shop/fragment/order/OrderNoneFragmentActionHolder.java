/*
 * Adds a new OrderNoneFragment_ to an activity's container through a FragmentTransaction. init
 * creates the fragment builder and begins a transaction when the root context is an
 * AppCompatActivity or ActionBarActivity. container, replace, add and addToBackStack then
 * configure that transaction in a chained style, and execute builds the fragment, commits and runs
 * the callback stored by build. init must run before the others, since they depend on the builder
 * and transaction it creates.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value="OrderNoneFragment", timeConsuming = false)
public class OrderNoneFragmentActionHolder {
	@RootContext	
	Context context;

	/**
	 * Stays null when the context is neither activity type; execute and addToBackStack then do
	 * nothing.
	 */
	private FragmentTransaction transaction;
	private OrderNoneFragment_.FragmentBuilder_ builder;
	private Runnable Started;
	/**
	 * 0 selects replace and 1 selects add; any other value makes execute commit nothing.
	 */
	private int transactionMethod = 0; //replace 
    private int container = R.id.container;

    private String tag;

    void init(){
        init(null);
    }


 	void init(String tag){
        this.tag = tag;
		builder = OrderNoneFragment_.builder();

		if (context instanceof AppCompatActivity){
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		}else if (context instanceof ActionBarActivity){
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}


    public OrderNoneFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction(){
        return this.transaction;
    }


	public OrderNoneFragmentActionHolder replace(){
		transactionMethod = 0;
        return this;
	}

    public OrderNoneFragmentActionHolder add(){
        transactionMethod = 1;
        return this;
    }
	
	void build(Runnable run){
		this.Started = run;
	}


	/**
	 * The fragment is built only here, so arguments set through builder() beforehand reach it.
	 * Started runs right after commit, which Android applies asynchronously, so the fragment may
	 * not be attached yet when it runs.
	 */
	void execute(){
		if (transaction != null){
			if (transactionMethod == 0){
		        transaction.replace(container, builder.build(), tag).commit();
            }else if (transactionMethod == 1){
                transaction.add(container, builder.build(), tag).commit();
            }
			if (Started != null) Started.run();
		}
	}

    public OrderNoneFragment_.FragmentBuilder_ builder(){
        return builder;
    }

    /**
     * Has effect only before execute, because it changes the transaction before it is committed.
     */
    public OrderNoneFragmentActionHolder addToBackStack(){
        if (transaction != null){
            transaction.addToBackStack(null);
        }

        return this;
    }

}
