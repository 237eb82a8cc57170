/*
 * Shows a LiveAnchorFragment in an activity container through a support fragment transaction. init
 * records the tag, creates the fragment builder and opens a transaction from the root context.
 * container, replace, add, addToBackStack and data then set up that pending transaction, build
 * stores a start callback, and execute commits. init must run before data or addToBackStack,
 * because until then the builder and transaction are null.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.LiveCreateBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(timeConsuming = false, value = "LiveAnchorFragment")
@EBean
public class LiveAnchorFragmentActionHolder {

    @RootContext
    Context context;

    private LiveAnchorFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;

    /**
     * Selects the transaction operation: 0 means replace (the default) and 1 means add.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    private Runnable Started;

    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {

        this.tag = tag;

        builder = LiveAnchorFragment_.builder();
        // If the context is neither activity type, transaction stays null, so addToBackStack and
        // execute do nothing.
        if(context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if(context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveAnchorFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveAnchorFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public LiveAnchorFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {

        if(transaction != null) {
            if(transactionMethod == 0) {
                // The fragment is built only here, so data given earlier to the builder is
                // included in it.
                transaction.replace(container, builder.build(), tag).commit();
            } else if(transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // The callback runs right after commit is called, only when a transaction exists;
            // commit does not apply the change at once.
            if(Started != null) Started.run();
        }
    }

    public LiveAnchorFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveAnchorFragmentActionHolder addToBackStack() {
        // A null name adds an unnamed back stack entry.
        if(transaction != null) transaction.addToBackStack(null);
        return this;
    }

    public LiveAnchorFragmentActionHolder data(LiveCreateBean data) {
        builder.data(data);
        return this;
    }


}
