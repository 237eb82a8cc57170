/*
 * Shows CashierRechargeFragment_ through a support fragment transaction. init must run first: it
 * stores the tag, creates a new fragment builder, and begins a transaction when the context is an
 * AppCompatActivity or ActionBarActivity. container, replace, add and addToBackStack then
 * configure the transaction, build stores a callback, and execute commits the transaction and runs
 * that callback.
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

@ActionFor(timeConsuming = false, value = "CashierRechargeFragment")
@EBean
public class CashierRechargeFragmentActionHolder {

    /**
     * 0 selects replace and 1 selects add; replace is the default.
     */
    private int transactionMethod = 0;
    private String tag;
    @RootContext
    Context context;
    private FragmentTransaction transaction;
    private CashierRechargeFragment_.FragmentBuilder_ builder;
    /**
     * Target view id for the fragment, overridable through container.
     */
    private int container = R.id.container;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = CashierRechargeFragment_.builder();
        // With any other kind of context the transaction stays null, so execute and addToBackStack
        // do nothing.
        if ((context) instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else {
            if ((context)instanceof ActionBarActivity) {
                this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
            }
        }
    }

    public CashierRechargeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public CashierRechargeFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public CashierRechargeFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction!= null) {
            if (transactionMethod == 0) {
                // Each execute builds a new fragment from the builder. commit only schedules the
                // transaction, so Started runs before the fragment is necessarily attached.
                this.transaction.replace(container, builder.build(), tag).commit();
            } else {
                if (transactionMethod == 1) {
                    this.transaction.add(container, builder.build(), tag).commit();
                }
            }
            if (Started!= null) {
                Started.run();
            }
        }
    }

    public CashierRechargeFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public CashierRechargeFragmentActionHolder addToBackStack() {
        // Has an effect only after init has begun a transaction.
        if (transaction!= null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

}
