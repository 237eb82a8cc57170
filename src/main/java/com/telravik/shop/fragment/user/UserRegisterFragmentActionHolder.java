/*
 * Prepares and commits a fragment transaction that shows the registration fragment. The typical
 * order is init, then optional calls to type, container, replace or add, and addToBackStack, then
 * build and execute. init creates both the fragment builder and the transaction, so the other
 * methods depend on it having run first.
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

@ActionFor(value = "UserRegisterFragment", timeConsuming = false)
@EBean
public class UserRegisterFragmentActionHolder {
    private String tag;
    /**
     * Target view id; defaults to R.id.container unless container() sets another.
     */
    private int container = R.id.container;
    /**
     * 0 means replace and 1 means add; execute ignores any other value.
     */
    private int transactionMethod = 0; //Replace
    private Runnable Started;
    private FragmentTransaction transaction;
    private UserRegisterFragment_.FragmentBuilder_ builder;

    @RootContext
    Context context;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = UserRegisterFragment_.builder();

        // A transaction exists only when the context is one of these two activity types; otherwise
        // it stays null, and execute and addToBackStack do nothing.
        if(context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if(context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserRegisterFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public UserRegisterFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public UserRegisterFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }


    void execute() {
        if (transaction == null) return;

        // The fragment is built here, so arguments set through type() before this point are
        // included.
        if (transactionMethod == 0) {
            transaction.replace(container, builder.build(), tag)
                    .commit();
        } else if (transactionMethod == 1) {
            transaction.add(container, builder.build(), tag)
                    .commit();
        }

        // Runs after commit is called, not after the fragment is shown.
        if (Started != null)
            Started.run();

    }

    public UserRegisterFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	public UserRegisterFragmentActionHolder addToBackStack() {
        // Must be called before execute, because execute commits the transaction.
        if (transaction != null)
            transaction.addToBackStack(null);

        return this;
    }

     public UserRegisterFragmentActionHolder type(java.lang.String type) {
        builder.type(type);
        return this;
    }
}
