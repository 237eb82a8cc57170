/*
 * Opens AddressManageFragment through a fluent holder. init creates the fragment builder and
 * begins a support fragment transaction from the root context. The argument setters forward each
 * value to the builder, and replace or add chooses how the fragment enters the container. execute
 * then builds the fragment, commits it and runs the Started callback. init must come before any
 * setter or execute, since builder and transaction are created there. When the context is neither
 * activity type, transaction stays null, so execute and addToBackStack do nothing.
 */
package com.telravik.shop.fragment.address;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "AddressManageFragment", timeConsuming = false)
@EBean
public class AddressManageFragmentActionHolder {

    private AddressManageFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;

    /**
     * 0 means replace, which is the default, and 1 means add; execute ignores any other value.
     */
    private int transactionMethod = 0;
    /**
     * The fragment goes into R.id.container unless container(int) sets another view id.
     */
    private int container = R.id.container;
    private String tag;
    /**
     * Stored by build and run by execute right after the commit.
     */
    private Runnable Started;

    @RootContext
    Context context;

    /**
     * Without a tag, the fragment is placed with a null tag.
     */
    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = AddressManageFragment_.builder();

        // A transaction begins only for these activity types; any other context leaves it null.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public AddressManageFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public AddressManageFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public AddressManageFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Stores the callback only; the fragment itself is created later in execute.
     */
    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {

            if (transactionMethod == 0) {
                // builder.build() creates the fragment from the arguments collected so far, so
                // setters called after execute have no effect on it.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            // Runs only when a transaction existed and was committed.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public AddressManageFragment_.FragmentBuilder_ builder() {
        return builder;
    }
    /**
     * Must be called before execute to affect the transaction, since execute commits it; the entry
     * is added with a null name.
     */
    public AddressManageFragmentActionHolder addToBackStack() {
        if(transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Each argument setter forwards its value to the builder and returns this, so calls can be
     * chained.
     */
    public AddressManageFragmentActionHolder title(String title) {
        builder.title(title);
        return this;
    }

    public AddressManageFragmentActionHolder name(String name) {
        builder.name(name);
        return this;
    }

    public AddressManageFragmentActionHolder phone(String phone) {
        builder.phone(phone);
        return this;
    }

    public AddressManageFragmentActionHolder address2(String address2) {
        builder.address2(address2);
        return this;
    }

    public AddressManageFragmentActionHolder scode(String scode) {
        builder.scode(scode);
        return this;
    }

    public AddressManageFragmentActionHolder sid(String sid) {
        builder.sid(sid);
        return this;
    }

    public AddressManageFragmentActionHolder addressProvince(String addressProvince) {
        builder.addressProvince(addressProvince);
        return this;
    }

    public AddressManageFragmentActionHolder addressCity(String addressCity) {
        builder.addressCity(addressCity);
        return this;
    }

    public AddressManageFragmentActionHolder addressArea(String addressArea) {
        builder.addressArea(addressArea);
        return this;
    }

    public AddressManageFragmentActionHolder is_on(String is_on) {
        builder.is_on(is_on);
        return this;
    }
}
