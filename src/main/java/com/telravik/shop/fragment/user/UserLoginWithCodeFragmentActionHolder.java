/*
 * Queues a `UserLoginWithCodeFragment` into an activity's support fragment manager. `init` creates
 * the fragment builder and begins a transaction, but only when the context is an
 * `AppCompatActivity` or an `ActionBarActivity`. `container`, `replace`/`add` and `addToBackStack`
 * then shape that transaction, `build` stores a callback, and `execute` commits and runs it. With
 * no transaction, every later step does nothing.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action holder that shows UserLoginWithCodeFragment through a fragment transaction.
 */
@EBean
@ActionFor(value = "UserLoginWithCodeFragment", timeConsuming = false)
public class UserLoginWithCodeFragmentActionHolder {

    @RootContext
    Context context;
    private UserLoginWithCodeFragment_.FragmentBuilder_ builder;
    private String tag;
    /**
     * Defaults to the `R.id.container` view unless `container` is called before `execute`.
     */
    private int container = R.id.container;
    private android.support.v4.app.FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;

    private Runnable started;

    void init() {
        init(null);
    }

    /**
     * Must run before `execute` and `addToBackStack`, since both depend on the transaction begun
     * here. `tag` may be null when the no-argument overload is used.
     */
    void init(String tag) {
        this.tag = tag;
        builder = UserLoginWithCodeFragment_.builder();
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserLoginWithCodeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public android.support.v4.app.FragmentTransaction transaction() {
        return transaction;
    }

    public UserLoginWithCodeFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public UserLoginWithCodeFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.started = started;
    }

    /**
     * A fragment transaction can be committed only once, so `execute` should run at most once per
     * `init`. The callback runs right after `commit`, which only schedules the change rather than
     * applying it at once.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // `builder().build()` makes a new fragment instance on each call.
                transaction.replace(container, builder().build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder().build(), tag).commit();
            }

            if (started != null) {
                started.run();
            }
        }
    }

    public UserLoginWithCodeFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	/**
	 * Adds the transaction to the back stack with no name; it must be called before `execute`
	 * commits.
	 */
	public UserLoginWithCodeFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

}
