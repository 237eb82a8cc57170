/*
 * Starts LiveAllFragment in an activity's fragment container through a chain of calls. init must
 * run first: it creates the fragment builder and opens a fragment transaction, but only when the
 * context is an AppCompatActivity or ActionBarActivity. container, add or replace, and
 * addToBackStack then shape that pending transaction; build stores the callback and execute
 * commits.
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

@ActionFor(value = "LiveAllFragment",timeConsuming = false)
@EBean
public class LiveAllFragmentActionHolder {

    @RootContext
    Context context;

    private String tag;
    private LiveAllFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    /**
     * Target view id; R.id.container unless container() changes it.
     */
    private int container = R.id.container;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String fragmentTag) {
        this.tag = fragmentTag;
        this.builder = LiveAllFragment_.builder();
        if (this.context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        } else if (this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveAllFragmentActionHolder container(int containerId) {
        this.container = containerId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveAllFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public LiveAllFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        // A null transaction means init never ran or the context was not a supported activity;
        // nothing is committed and Started does not run.
        if (transaction == null)
            return;
        if (this.transactionMethod == 0) {
            this.transaction.replace(container, this.builder.build(), tag).commit();
        } else if (this.transactionMethod == 1) {
            this.transaction.add(container, this.builder.build(), tag).commit();
        }
        // Started runs right after commit is called; the fragment manager only schedules the
        // commit, so the fragment may not be attached yet.
        if (this.Started != null)
            this.Started.run();
    }

    public LiveAllFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveAllFragmentActionHolder addToBackStack() {
        // Takes effect only after init has opened a transaction and before execute commits it.
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
