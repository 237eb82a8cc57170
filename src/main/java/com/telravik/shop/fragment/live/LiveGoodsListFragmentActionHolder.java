/*
 * Holds state for an action that puts a LiveGoodsListFragment into a container of the host
 * activity. init creates the fragment builder and begins a support-fragment transaction when the
 * context is an AppCompatActivity or ActionBarActivity. The fluent setters then fill fragment
 * args, the container, replace or add, and the back stack. build stores a callback, and execute
 * commits and runs it. init has to come first, because the builder and the transaction are both
 * null until it runs. If no matching activity is found, execute does nothing.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "LiveGoodsListFragment", timeConsuming = false)
@EBean
public class LiveGoodsListFragmentActionHolder {

    @RootContext
    Context context;

    private LiveGoodsListFragment_.FragmentBuilder_ builder;
    /**
     * The default container is R.id.container, and a transactionMethod of 0 (replace) is the
     * default.
     */
    private int container = R.id.container;
    private int transactionMethod = 0;
    private android.support.v4.app.FragmentTransaction transaction;
    private String tag;

    private Runnable Started;

    // This method should be invoked before any other method, to properly initialize the action
    void init() {
        // Same as init(tag) with a null fragment tag.
        init(null);
    }

    // This method should be invoked before any other method, to properly initialize the action
    void init(String tag) {
        this.tag = tag;
        this.builder = LiveGoodsListFragment_.builder();
        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        }
        else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveGoodsListFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    // Forces the call to FragmentTransaction.replace
    public LiveGoodsListFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    // Forces the call to FragmentTransaction add
    public LiveGoodsListFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    // Stores the callback run after the transaction is committed
    void build(Runnable Started) {
        this.Started = Started;
    }

    // Commits the fragment transaction and runs the Started callback
    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                // replace drops whatever fragments are already in the container, while add stacks
                // on top of them. Any other method value commits nothing but still runs the
                // callback.
                this.transaction.replace(container, this.builder.build(), this.tag).commit();
            }
            else if (this.transactionMethod == 1) {
                this.transaction.add(container, this.builder.build(), this.tag).commit();
            }

            if (Started != null) {
                // Runs right after commit returns, and commit only schedules the transaction, so
                // the fragment may not be attached yet.
                Started.run();
            }
        }
    }

    public LiveGoodsListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveGoodsListFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // Adds the entry to the back stack with no name; without a transaction the call is
            // ignored.
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveGoodsListFragmentActionHolder user_role(int user_role) {
        // These setters write fragment args into the builder, which is null until init has run.
        this.builder.user_role(user_role);
        return this;
    }

    public LiveGoodsListFragmentActionHolder uid(String uid) {
        this.builder.uid(uid);
        return this;
    }

    public LiveGoodsListFragmentActionHolder liveid(String liveid) {
        this.builder.liveid(liveid);
        return this;
    }

}
