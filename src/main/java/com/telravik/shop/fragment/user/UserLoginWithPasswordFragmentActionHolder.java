/*
 * Places a `UserLoginWithPasswordFragment` into an activity's support fragment manager. `init`
 * creates the fragment builder and begins a transaction when the context is an `AppCompatActivity`
 * or an `ActionBarActivity`. The chainable `container`, `replace`/`add` and `addToBackStack` calls
 * shape the transaction. `build` records a callback, and `execute` commits and then runs it. When
 * no transaction exists, `execute` and `addToBackStack` do nothing.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action holder that shows UserLoginWithPasswordFragment through a fragment transaction.
 */
@EBean
@ActionFor(value = "UserLoginWithPasswordFragment", timeConsuming = false)
public class UserLoginWithPasswordFragmentActionHolder {

    @RootContext
    Context context;
    private UserLoginWithPasswordFragment_.FragmentBuilder_ builder;
    private String tag;
    /**
     * Target view id; `R.id.container` unless `container` is called before `execute`.
     */
    private int container = R.id.container;
    private android.support.v4.app.FragmentTransaction transaction;
    /**
     * Holds 0 for replace or 1 for add; it starts at replace.
     */
    private int transactionMethod = 0;

    private Runnable started;

    void init() {
        init(null);
    }

    /**
     * Has to precede `execute` and `addToBackStack`, which rely on the transaction started here;
     * the no-argument form passes a null tag.
     */
    void init(String tag) {
        this.tag = tag;
        builder = UserLoginWithPasswordFragment_.builder();
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserLoginWithPasswordFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public android.support.v4.app.FragmentTransaction transaction() {
        return transaction;
    }

    public UserLoginWithPasswordFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public UserLoginWithPasswordFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.started = started;
    }

    /**
     * Commits at most once per `init`, since a transaction cannot be committed twice. The callback
     * fires right after `commit` schedules the change, not after it is applied.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // Each call to `builder().build()` produces a new fragment.
                transaction.replace(container, builder().build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder().build(), tag).commit();
            }

            if (started != null) {
                started.run();
            }
        }
    }

    public UserLoginWithPasswordFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	/**
	 * The back-stack entry gets no name and must be added before `execute` commits.
	 */
	public UserLoginWithPasswordFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

}
