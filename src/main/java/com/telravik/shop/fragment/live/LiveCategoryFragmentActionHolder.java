/*
 * Builds a LiveCategoryFragment and attaches it to an activity's support fragment manager as a
 * chained action. init must come first: it creates the fragment builder and opens a transaction,
 * but only when the context is an AppCompatActivity or ActionBarActivity. Callers then pick the
 * container, replace or add, back-stack use and the category argument. build stores a Started
 * callback, and execute commits the transaction and then runs that callback. With any other
 * context the transaction stays null, so addToBackStack and execute do nothing.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(timeConsuming = false, value = "LiveCategoryFragment")
public class LiveCategoryFragmentActionHolder {
    /**
     * Context the transaction is opened from; it must be set before init runs.
     */
    @RootContext
    Context context;

    //Fragment attach Activity
    private static final int FRAGMENT_TRANSACTION_REPLACE = 0;
    private static final int FRAGMENT_TRANSACTION_ADD = 1;
    /**
     * Replace is used when neither replace() nor add() is called.
     */
    private int transactionMethod = FRAGMENT_TRANSACTION_REPLACE;
    private LiveCategoryFragment_.FragmentBuilder_ builder;
    /**
     * Default container view id, overridden by container().
     */
    private int container = R.id.container;
    private String tag;
    private android.support.v4.app.FragmentTransaction transaction;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // A new builder on each init, so data() and execute() need init to have run first or
        // builder is null.
        builder = LiveCategoryFragment_.builder();
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }

    public LiveCategoryFragmentActionHolder container(int containerViewId) {
        container = containerViewId;
        return this;
    }

    /**
     * Gives callers the open transaction for extra settings; it is null when the context is not a
     * supported activity.
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveCategoryFragmentActionHolder replace() {
        transactionMethod = FRAGMENT_TRANSACTION_REPLACE;
        return this;
    }

    public LiveCategoryFragmentActionHolder add() {
        transactionMethod = FRAGMENT_TRANSACTION_ADD;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            // The fragment is built here, at commit time, so any category passed to data() before
            // execute is included.
            if (transactionMethod == FRAGMENT_TRANSACTION_REPLACE)
                transaction.replace(container, builder.build(), tag).commit();
            else if (transactionMethod == FRAGMENT_TRANSACTION_ADD)
                transaction.add(container, builder.build(), tag).commit();
            // Started runs right after the commit is issued, and only when a transaction exists.
            if (Started != null)
                Started.run();
        }
    }

    public LiveCategoryFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveCategoryFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    /**
     * Stores the category in the fragment's argument bundle, which the fragment reads back in
     * onCreate.
     */
    public LiveCategoryFragmentActionHolder data(LiveCategoryItemsBean data) {
        builder.data(data);
        return this;
    }
}
