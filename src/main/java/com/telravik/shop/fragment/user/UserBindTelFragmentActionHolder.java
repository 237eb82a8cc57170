/*
 * Action that shows UserBindTelFragment in the host activity. init stores the tag, creates a
 * fragment builder, and begins a support fragment transaction when the context is an
 * AppCompatActivity or an ActionBarActivity. Chained calls pick the container, choose replace or
 * add, and request a back-stack entry. build stores a runnable that execute runs after committing,
 * and execute acts only when a transaction was begun.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "UserBindTelFragment", timeConsuming = false)
public class UserBindTelFragmentActionHolder {

    @RootContext Context context;

    private String tag;
    private FragmentTransaction transaction;
    private UserBindTelFragment_.FragmentBuilder_ builder;

    /**
     * 0 means replace and is the default; 1 means add, and any other value commits nothing.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = UserBindTelFragment_.builder();

        // AppCompatActivity is checked first; any other context leaves transaction null, so
        // execute and addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction =
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction =
                ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }


    public UserBindTelFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public UserBindTelFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public UserBindTelFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() makes a new fragment carrying the builder's arguments; tag is
                // null when the no-argument init was used.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Runs right after commit, which only schedules the transaction, so the fragment may
            // not be attached yet.
            if (Started != null) {
                this.Started.run();
            }
        }
    }

    public UserBindTelFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    /**
     * Only takes effect on a transaction already begun, so it must follow init.
     */
    public UserBindTelFragmentActionHolder addToBackStack() {
        if(this.transaction!=null){
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
