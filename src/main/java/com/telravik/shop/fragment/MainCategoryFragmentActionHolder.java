package com.telravik.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Define a small API for a particular fragment action
 */

@EBean
@ActionFor(value = "MainCategoryFragment", timeConsuming = false)
public class MainCategoryFragmentActionHolder {

    /**
     * Injected root context. init only begins a transaction for an AppCompatActivity or
     * ActionBarActivity; otherwise execute and addToBackStack do nothing.
     */
    @RootContext
    Context context;

    /**
     * Your Container Id goes here
     * Edit the value for changing
     */
    private int container = R.id.container;


    /**
     * Created in init, so builder() returns null until init has run.
     */
    private MainCategoryFragment_.FragmentBuilder_ builder;
    private String tag;

    private Runnable Started;

    private FragmentTransaction transaction;

    /**
     * 0 transaction.replace
     * 1 transaction.add
     */
    private int transactionMethod = 0;//initial replace

    void init() {
        init(null);
    }

    /**
     * Each call starts a new transaction and builder; a null tag adds the fragment untagged.
     */
    void init(String tag) {
        this.tag = tag;
        builder = MainCategoryFragment_.builder();

        // Get the transaction from the context
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }

    /**
     * Set the container layout for the fragment
     * @param container the container layout that will contain the fragment
     */
    public MainCategoryFragmentActionHolder container(int container) {
        this.container = container;

        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainCategoryFragmentActionHolder replace() {
        this.transactionMethod = 0;

        return this;
    }

    public MainCategoryFragmentActionHolder add() {
        this.transactionMethod = 1;

        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * Commits with replace for 0 and add for 1; any other value commits nothing. Started runs
     * right after commit(), which only schedules the transaction.
     */
    void execute() {
        if (transaction != null) {
            switch (transactionMethod) {
                case 0:
                    transaction.replace(container, builder.build(), tag).commit();
                    break;
                case 1:
                    transaction.add(container, builder.build(), tag).commit();
                    break;
            }

            if (Started != null)
                Started.run();
        }
    }

    /**
     * Allows you to describe the fragment with the standard AA API
     */
    public MainCategoryFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Only takes effect if called before execute commits the transaction.
     */
    public MainCategoryFragmentActionHolder addToBackStack()
    {
        if (this.transaction != null)
        {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
