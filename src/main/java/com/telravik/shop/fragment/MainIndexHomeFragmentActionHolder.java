/*
 * Holds a pending fragment transaction that shows a new MainIndexHomeFragment in a container. init
 * must run first: it creates the fragment builder and, when the context is an AppCompat or
 * ActionBar activity, opens a transaction from that activity's support fragment manager. The
 * chained setters choose the container, replace or add, a back-stack entry and the fragment
 * arguments. execute then builds the fragment, commits the transaction and runs the callback
 * passed to build.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "MainIndexHomeFragment", timeConsuming = false)
@EBean
public class MainIndexHomeFragmentActionHolder {

    private String tag;
    private FragmentTransaction transaction;
    private MainIndexHomeFragment_.FragmentBuilder_ builder;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    /**
     * Stays R.id.container unless container() changes it.
     */
    private int container = R.id.container; 

    @RootContext
    Context context;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = MainIndexHomeFragment_.builder();
        // For any other context the transaction stays null, and execute and addToBackStack then do
        // nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public MainIndexHomeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainIndexHomeFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainIndexHomeFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    private Runnable onStarted;

    void build(Runnable Started) {
        this.onStarted = Started;
    }

    void execute() {
        // The fragment is created only at this point, so every argument set through builder() or
        // the setters before execute reaches it. onStarted runs right after the commit, and only
        // when a transaction existed.
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(this.container, builder.build(), this.tag).commit();
            else if (transactionMethod == 1)
                transaction.add(this.container, builder.build(), this.tag).commit();

            if (onStarted != null) {
                onStarted.run();
            }
        }
    }

    public MainIndexHomeFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public MainIndexHomeFragmentActionHolder addToBackStack() {
        if (this.transaction != null)
            this.transaction.addToBackStack(null);
        return this;
    }

    /**
     * These setters forward to the builder created in init, so init must be called before them.
     */
    public MainIndexHomeFragmentActionHolder homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean) {
        builder.homeIndexCategoryBean(homeIndexCategoryBean);
        return this;
    }

    public MainIndexHomeFragmentActionHolder position(int position) {
        builder.position(position);
        return this;
    }
}
