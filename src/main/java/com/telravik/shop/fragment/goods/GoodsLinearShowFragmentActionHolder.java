/*
 * Prepares and commits a fragment transaction that shows GoodsLinearShowFragment. Callers call
 * init first, then chain argument and option setters, then build and execute. init creates the
 * argument builder and opens a transaction from the root context's support fragment manager.
 * execute either replaces or adds the built fragment in the container, commits, and then runs the
 * Started callback.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "GoodsLinearShowFragment", timeConsuming = false)
public class GoodsLinearShowFragmentActionHolder {

    /**
     * Null until init runs, so the argument setters below need init to have been called.
     */
    private GoodsLinearShowFragment_.FragmentBuilder_ builder;
    /**
     * Stays null when the context is not one of the two activity types, and then addToBackStack
     * and execute do nothing.
     */
    private FragmentTransaction transaction;
    private Runnable Started;
    private String tag;

    @RootContext
    Context context;

    /**
     * 0 means replace, which is the default, and 1 means add.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    void init() {
        init(null);
    }

    /**
     * The tag is handed to replace or add so the fragment can be found again by tag.
     */
    void init(String tag) {
        this.tag = tag;
        builder = GoodsLinearShowFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        } 
    }

    public GoodsLinearShowFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public GoodsLinearShowFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public GoodsLinearShowFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Stores the callback that execute runs after committing.
     */
    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * Example: with no call to add, the fragment replaces whatever is in container; after add(),
     * it is placed on top. Started runs only when a transaction exists, right after commit is
     * called.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        } 
    }

    public GoodsLinearShowFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	/**
	 * Must come before execute, since the transaction is committed there; the back-stack entry
	 * gets no name.
	 */
	public GoodsLinearShowFragmentActionHolder addToBackStack(){
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }

		return this;
	}

	/**
	 * This and the following setters write into the builder's argument bundle, which the fragment
	 * reads when it is created.
	 */
	public GoodsLinearShowFragmentActionHolder title(String title) { 
        builder.title(title); 
		return this;
	}
    public GoodsLinearShowFragmentActionHolder headerType(String headerType) { 
        builder.headerType(headerType); 
		return this;
	}
    public GoodsLinearShowFragmentActionHolder type(String type) { 
        builder.type(type); 
		return this;
	}
    public GoodsLinearShowFragmentActionHolder gridRow(int gridRow) { 
        builder.gridRow(gridRow); 
		return this;
	}
}
