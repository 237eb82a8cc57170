/*
 * Creates a LiveEndFragment and commits it into an activity through a support fragment
 * transaction, using chained calls. init(tag) must run before anything else: it makes the builder
 * and opens a transaction, but only for an AppCompatActivity or ActionBarActivity context. The
 * chain sets the container, replace or add, the back stack and the liveid argument. build keeps a
 * Started runnable, and execute commits the transaction and then runs that runnable. For other
 * contexts the transaction is null, and execute and addToBackStack have no effect.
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

@EBean
@ActionFor(timeConsuming = false, value = "LiveEndFragment")
public class LiveEndFragmentActionHolder {
    @RootContext
    Context context;

    //Fragment attach Activity
    private static final int FRAGMENT_TRANSACTION_REPLACE = 0;
    private static final int FRAGMENT_TRANSACTION_ADD = 1;
    /**
     * Replace is the default when neither replace() nor add() is chosen.
     */
    private int transactionMethod = FRAGMENT_TRANSACTION_REPLACE;
    private LiveEndFragment_.FragmentBuilder_ builder;
    /**
     * Default container view id unless container() sets another.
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
        // The builder only exists after init, so liveid() and execute() called before it would hit
        // a null builder.
        builder = LiveEndFragment_.builder();
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }

    public LiveEndFragmentActionHolder container(int containerViewId) {
        container = containerViewId;
        return this;
    }

    /**
     * Gives callers the open transaction for extra settings; it is null for unsupported contexts.
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveEndFragmentActionHolder replace() {
        transactionMethod = FRAGMENT_TRANSACTION_REPLACE;
        return this;
    }

    public LiveEndFragmentActionHolder add() {
        transactionMethod = FRAGMENT_TRANSACTION_ADD;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            // The fragment is built at commit time, so a liveid set earlier in the chain is
            // included in its arguments.
            if (transactionMethod == FRAGMENT_TRANSACTION_REPLACE)
                transaction.replace(container, builder.build(), tag).commit();
            else if (transactionMethod == FRAGMENT_TRANSACTION_ADD)
                transaction.add(container, builder.build(), tag).commit();
            // Started runs only after a commit was issued, which needs a transaction.
            if (Started != null)
                Started.run();
        }
    }

    public LiveEndFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveEndFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    /**
     * Stores the live id in the fragment's arguments, from which the fragment's liveid field is
     * filled.
     */
    public LiveEndFragmentActionHolder liveid(String liveid) {
        builder.liveid(liveid);
        return this;
    }
}
