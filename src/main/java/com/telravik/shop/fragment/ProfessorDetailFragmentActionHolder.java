/*
 * Builds and commits a fragment transaction that shows a ProfessorDetailFragment_. init creates a
 * fresh fragment builder and begins a transaction from the root context. The chained setters then
 * pick the container, replace or add mode, back-stack entry, and the title and jdsid arguments.
 * build only stores a callback. execute builds the fragment, commits it with the tag and then runs
 * the callback. init must come before title, jdsid and execute, because the builder and
 * transaction are only created there.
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

@EBean
@ActionFor(value="ProfessorDetailFragment", timeConsuming=false)
public class ProfessorDetailFragmentActionHolder {
    // 0 = replace, 1 = add
    private int transactionMethod = 0;

    /**
     * Filled in by ProfessorDetailFragmentActionHolder_, which copies its own context into this
     * field.
     */
    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private ProfessorDetailFragment_.FragmentBuilder_ builder;
    private String tag;
    private Runnable Started;

    /**
     * Used as the target view id unless container(int) is called before execute.
     */
    private int container = R.id.container;

    void init(){
        init(null);
    }

    /**
     * Each call replaces the builder and transaction, so arguments or back-stack entries set
     * before a second init are lost.
     */
    void init(String tag) {
        this.tag = tag;
        builder = ProfessorDetailFragment_.builder();

        // If the context is neither activity type, transaction stays null, and both execute and
        // addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        }else if(context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public ProfessorDetailFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public ProfessorDetailFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public ProfessorDetailFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * The fragment is built only here, so title and jdsid set at any point before execute reach
     * its arguments. commit schedules the transaction rather than running it at once, so Started
     * may run before the fragment is attached.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            }else if(transactionMethod == 1){
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public ProfessorDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public ProfessorDetailFragmentActionHolder addToBackStack(){
        // The back-stack entry has no name.
        if (this.transaction != null) this.transaction.addToBackStack(null);
        return this;
    }
    public ProfessorDetailFragmentActionHolder title(String title){
        // These throw NullPointerException until init has created the builder.
        builder.title(title);
        return this;
    }
    public ProfessorDetailFragmentActionHolder jdsid(String jdsid){
        builder.jdsid(jdsid);
        return this;
    }
}
