/*
 * Action that opens PayOrderFragment inside the current activity. init creates a builder and
 * begins a fragment transaction, and the chained setters collect arguments, the container and the
 * add-or-replace mode. execute commits the transaction. init has to run first, because the
 * argument setters write to the builder it creates.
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
@ActionFor(value = "PayOrderFragment", timeConsuming=false)
public class PayOrderFragmentActionHolder {

    private PayOrderFragment_.FragmentBuilder_ builder;
    @RootContext
    Context context;


    private FragmentTransaction transaction;
    /**
     * 0 means replace (the default) and 1 means add. Any other value makes execute commit nothing.
     */
    private int transactionMethod = 0;

    private int container = R.id.container;
    private String tag;

    @SuppressWarnings("unused")
    private Runnable Started;

    void init(){
        init(null);
    }
    void init(String tag){
        this.tag = tag;
        builder = PayOrderFragment_.builder();
        // A transaction is begun only when the context is one of these activity types. Otherwise
        // it stays null, and addToBackStack and execute do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public PayOrderFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction(){
        return transaction;
    }

    public PayOrderFragmentActionHolder replace(){
        this.transactionMethod = 0;
        return this;
    }

    public PayOrderFragmentActionHolder add(){
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started){
        this.Started = Started;
    }

    void execute(){
        if (transaction != null) {
            // Each execute builds a new fragment from the collected arguments, and the tag may be
            // null. commit only schedules the transaction, so Started runs before the fragment is
            // attached.
            if (transactionMethod == 0) transaction.replace(container, builder.build(), tag).commit();
            else if (transactionMethod == 1) transaction.add(container, builder.build(), tag).commit();
            if (this.Started != null) this.Started.run();
        }
    }

    public PayOrderFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Must be called before execute, since the commit happens there.
     */
    public PayOrderFragmentActionHolder addToBackStack(){
        if (transaction != null) transaction.addToBackStack(null);
        return this;
    }

    public PayOrderFragmentActionHolder order_sn(String order_sn) {
        builder.order_sn(order_sn);
        return this;
    }

    public PayOrderFragmentActionHolder pay_amount(String pay_amount) {
        builder.pay_amount(pay_amount);
        return this;
    }

    public PayOrderFragmentActionHolder type(String type) {
        builder.type(type);
        return this;
    }

}
