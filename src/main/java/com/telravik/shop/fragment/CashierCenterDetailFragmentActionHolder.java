/*
 * Builds and commits a fragment transaction that shows CashierCenterDetailFragment. init creates
 * the fragment builder and begins a transaction from the support fragment manager of the context.
 * container, replace, add and addToBackStack adjust that transaction fluently, build stores a
 * callback, and execute adds or replaces the fragment, commits, then runs the callback. init must
 * run first, or the transaction stays null and execute does nothing.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "CashierCenterDetailFragment", timeConsuming = false)
@EBean
public class CashierCenterDetailFragmentActionHolder {

    /**
     * Created by init; execute builds the fragment from it.
     */
    private CashierCenterDetailFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private int transactionMethod = 0; //0: replace ; 1: add

    private Runnable Started;
    private String tag;

    //Inject dependecies
    @RootContext
    Context context;

    /**
     * Container view id used by execute unless container() changes it.
     */
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = CashierCenterDetailFragment_.builder();

        // Only these two activity types yield a transaction; for any other context it stays null,
        // and execute and addToBackStack skip all work.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CashierCenterDetailFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CashierCenterDetailFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public CashierCenterDetailFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * Stores the callback that execute runs after committing.
     */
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

            // The callback runs right after commit, which only schedules the transaction.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public CashierCenterDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public CashierCenterDetailFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);

        return this;
    }

}
