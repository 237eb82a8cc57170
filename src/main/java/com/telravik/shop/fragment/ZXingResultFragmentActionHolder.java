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
 * Holder for showing ZXingResultFragment. Each instance carries one transaction. By default it
 * replaces the fragment in R.id.container.
 */
@EBean
@ActionFor(value = "ZXingResultFragment", timeConsuming = false)
public class ZXingResultFragmentActionHolder {
    @RootContext
    Context context;

    private String tag;
    private FragmentTransaction transaction;
    private ZXingResultFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    /**
     * 0 means replace and 1 means add. execute() commits nothing for any other value.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    /**
     * This method shouuld be automatically called from the {@link ZXingResultFragmentActionHolder_}
     */
    void init() {
        init(null);
    }

    /**
     * This method shouuld be automatically called from the {@link ZXingResultFragmentActionHolder_}
     */
    void init(String aTag) {
        tag = aTag;
        // A fresh builder is made on every init, so arguments from earlier actions never carry
        // over.
        builder = ZXingResultFragment_.builder();
        // If the root context is neither activity type, transaction stays null, and execute() and
        // addToBackStack() then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * Set the Id for the container where the fragment will be set.
     * Default value is R.id.container
     *
     * @param id The id of the container
     * @return The {@link ZXingResultFragmentActionHolder} instance.
     */
    public ZXingResultFragmentActionHolder container(int id) {
        // This is read only when execute() commits, so it must be set before firing.
        container = id;
        return this;
    }

    /**
     * This method allows access to the {@link FragmentTransaction} instance.
     * It is convenient when we want to access some methods like addToBackStack
     *
     * @return The FragmentTransaction associated with this transaction.
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

	/**
	 * Configure the action as a replacement.
	 * @return The {@link ZXingResultFragmentActionHolder} instance.
	 */
    public ZXingResultFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    /**
	 * Configure the action as just adding.
	 * @return The {@link ZXingResultFragmentActionHolder} instance.
	 */
    public ZXingResultFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * This method shouuld be automatically called from the {@link ZXingResultFragmentActionHolder_}
     */
    void build(Runnable aStarted) {
        Started = aStarted;
    }

    /**
     * This method shouuld be automatically called when firing the action
     */
    void execute() {
        // With no transaction, nothing is committed and Started is never run.
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() runs at commit time, so arguments set after init still reach the
                // fragment. The tag is null when init() was called without one.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // commit() only schedules the transaction, so the fragment may not be attached yet
            // when Started runs.
            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Returns the related {@link ZXingResultFragment_.FragmentBuilder_}</code>
     * to set the fragment arguments prior to firing the action. i.e:
     * <code>
     * ActionHolder.mainActivity().builder()
     * .arg1("foo")
     * .arg2(123)
     * .execute();
     * </code>
     *
     * @return The {@link ZXingResultFragment_.FragmentBuilder_}  instance to set the fragment arguments
     */
    public ZXingResultFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Some useful shortcuts for often used {@link FragmentTransaction} methods.
     *
     */
    public ZXingResultFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // The back stack entry gets a null name. This only has an effect if called before
            // execute() commits.
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Some useful shortcuts for often used {@link FragmentArgs} methods.
     *
     */
    public ZXingResultFragmentActionHolder text(String text) {
        // Forwards to the builder. It must be called before execute(), which builds the fragment.
        builder.text(text);
        return this;
    }

}
