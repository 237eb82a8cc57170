/*
 * Builds an OrderDetailFragment and commits it into an activity's container. init creates the
 * fragment builder and, when the root context is an AppCompatActivity or ActionBarActivity, starts
 * a support fragment transaction. The chained calls record orderSn, the target container, replace
 * or add, and the back stack. execute builds and commits the fragment, then runs the Started
 * callback.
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

/**
 * 启动Fragment快捷类
 */

@ActionFor(timeConsuming = false, value = "OrderDetailFragment")
@EBean
public class OrderDetailFragmentActionHolder {
    private OrderDetailFragment_.FragmentBuilder_ builder;
    @RootContext
    Context context;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    /**
     * The default target container; container(int) overrides it.
     */
    private int container = R.id.container;
    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = OrderDetailFragment_.builder();
        // For any other context no transaction is created, so addToBackStack and execute quietly
        // do nothing.
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();
    }

    public OrderDetailFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // The back-stack entry has no name.
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public OrderDetailFragmentActionHolder container(int id) {
        this.container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public OrderDetailFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public OrderDetailFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    public OrderDetailFragmentActionHolder orderSn(String orderSn) {
        builder.orderSn(orderSn);
        return this;
    }

    /**
     * Only stores the callback; nothing runs until execute.
     */
    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        // The builder builds the fragment only at commit time, so orderSn must be set before
        // execute.
        if (this.transaction != null) {
            if (transactionMethod == 0) {
                this.transaction.replace(this.container, builder.build(), this.tag).commit();
            } else if (transactionMethod == 1) {
                this.transaction.add(this.container, builder.build(), this.tag).commit();
            }
            // The callback runs only after a commit, and is skipped when there is no transaction.
            if (this.Started != null)
                this.Started.run();

        }
    }
}
