/*
 * Configures and launches a LiveGoodsSearchFragment through a fragment transaction. init creates
 * the fragment builder and begins a transaction on the activity's support fragment manager. The
 * fluent setters then fill fragment arguments, pick the container, choose replace or add, and can
 * add the transaction to the back stack. execute commits, then runs the runnable passed to build.
 * If the root context is neither activity type, no transaction exists and execute does nothing.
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
@ActionFor(value = "LiveGoodsSearchFragment", timeConsuming = false)
public class LiveGoodsSearchFragmentActionHolder {

    @RootContext
    Context context;
    private LiveGoodsSearchFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private int transactionMethod = 0; // 0 for replace container with fragment, 1 for add fragment in container
    private String tag;
    /**
     * Default target container; container() replaces it.
     */
    private int container = R.id.container;
    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * Must run first, because the argument setters and builder() use the builder it creates; a
     * null tag leaves the fragment without a tag.
     */
    void init(String tag) {
        this.tag = tag;
        builder = LiveGoodsSearchFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveGoodsSearchFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveGoodsSearchFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public LiveGoodsSearchFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * Stores the runnable that execute runs after the commit; it never runs when there is no
     * transaction.
     */
    void build(Runnable action) {
        Started = action;
    }

    void execute() {
        if (transaction == null) {
            return;
        }
        if (transactionMethod == 0) {
            transaction.replace(container, builder.build(), tag).commit();
        } else if (transactionMethod == 1) {
            transaction.add(container, builder.build(), tag).commit();
        }
        if (Started != null) {
            Started.run();
        }
    }

    public LiveGoodsSearchFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Has no effect before init or without a transaction.
     */
    public LiveGoodsSearchFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveGoodsSearchFragmentActionHolder uid(String uid) {
        builder.uid(uid);
        return this;
    }

    public LiveGoodsSearchFragmentActionHolder liveid(String liveid) {
        builder.liveid(liveid);
        return this;
    }

    public LiveGoodsSearchFragmentActionHolder ids(String ids) {
        builder.ids(ids);
        return this;
    }

}
