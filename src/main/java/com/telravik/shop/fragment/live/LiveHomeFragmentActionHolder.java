/*
 * Builds and commits a fragment transaction that shows LiveHomeFragment. init creates the builder
 * and, when the bound context is an AppCompatActivity or ActionBarActivity, begins a transaction
 * on its support fragment manager. container, replace, add and addToBackStack adjust that
 * transaction fluently, and build stores an optional callback. execute then replaces or adds a
 * freshly built fragment in the container under the saved tag, commits, and runs the callback.
 * init must come first; with any other context the transaction stays null and execute does
 * nothing.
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

@ActionFor(value="LiveHomeFragment", timeConsuming=false)
@EBean
public class LiveHomeFragmentActionHolder {

    private FragmentTransaction transaction;
    private String tag;
    private LiveHomeFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    /**
     * 0 replaces and 1 adds; replace is the default.
     */
    private int transactionMethod = 0;

    @RootContext
    Context context;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = LiveHomeFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * Defaults to R.id.container until container() changes it.
     */
    private int container = R.id.container;

    public LiveHomeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveHomeFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public LiveHomeFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        // The callback runs after commit, and only when a transaction exists.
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

    public LiveHomeFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    public LiveHomeFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
