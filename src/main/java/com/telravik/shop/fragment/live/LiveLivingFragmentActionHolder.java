/*
 * Builds a LiveLivingFragment and shows it in a container through a support fragment transaction.
 * init creates the fragment builder and, when the context is an AppCompatActivity or
 * ActionBarActivity, opens a transaction. data and liveid set the fragment arguments, replace or
 * add picks the operation, and execute commits it and then runs the Started callback. Any other
 * context leaves the transaction null, and execute then does nothing.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.LiveJoinBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "LiveLivingFragment", timeConsuming = false)
@EBean
public class LiveLivingFragmentActionHolder {

    /**
     * Defaults to R.id.container unless container(int) changes it before execute.
     */
    private int container = R.id.container;
    public LiveLivingFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    private String tag;

    void init() {
        init(null);
    }

    /**
     * This must run before data, liveid, addToBackStack or execute, because those methods use the
     * builder and transaction it creates.
     */
    void init(String tag) {
        this.tag = tag;
        builder = LiveLivingFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    private Runnable Started;
    private FragmentTransaction transaction;

    public FragmentTransaction transaction()
    { return transaction; }

    @RootContext
    Context context;

    private LiveLivingFragment_.FragmentBuilder_ builder;

    /**
     * 0 means replace, the default, and 1 means add.
     */
    private int transactionMethod = 0;

    public LiveLivingFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }
    public LiveLivingFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }


    void build(Runnable Started) {
        this.Started = Started;
    }


    /**
     * Commits the chosen operation, using the fragment built from the arguments set so far, and
     * only then runs Started. With no transaction neither the commit nor the callback happens.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(container, builder.build(), tag).commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.build(), tag).commit();
            if (Started != null) Started.run();
        }
    }
    public LiveLivingFragment_.FragmentBuilder_ builder()
    { return builder; }
    /**
     * Takes effect only when called before execute commits the transaction. With no transaction it
     * is a no-op.
     */
    public LiveLivingFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }
    public LiveLivingFragmentActionHolder data(LiveJoinBean data){
        builder.data(data);
        return this;
    }

    public LiveLivingFragmentActionHolder liveid(String liveid){
        builder.liveid(liveid);
        return this;
    }


}
