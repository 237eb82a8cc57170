package com.telravik.shop.fragment.address;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Holder for showing AddressAddFragment. Each instance carries one transaction. By default it
 * replaces the fragment in R.id.container.
 */
@EBean
@ActionFor(value = "AddressAddFragment", timeConsuming = false)
public class AddressAddFragmentActionHolder {
    @RootContext
    Context context;

    private String tag;
    private FragmentTransaction transaction;
    private AddressAddFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    /**
     * 0 means replace and 1 means add. execute() commits nothing for any other value.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    /**
     * This method shouuld be automatically called from the {@link AddressAddFragmentActionHolder_}
     */
    void init() {
        init(null);
    }

    /**
     * This method shouuld be automatically called from the {@link AddressAddFragmentActionHolder_}
     */
    void init(String aTag) {
        tag = aTag;
        // A fresh builder is made on every init, so arguments from earlier actions never carry
        // over.
        builder = AddressAddFragment_.builder();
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
     * @return The {@link AddressAddFragmentActionHolder} instance.
     */
    public AddressAddFragmentActionHolder container(int id) {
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
	 * @return The {@link AddressAddFragmentActionHolder} instance.
	 */
    public AddressAddFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    /**
	 * Configure the action as just adding.
	 * @return The {@link AddressAddFragmentActionHolder} instance.
	 */
    public AddressAddFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * This method shouuld be automatically called from the {@link AddressAddFragmentActionHolder_}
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
     * Returns the related {@link AddressAddFragment_.FragmentBuilder_}</code>
     * to set the fragment arguments prior to firing the action. i.e:
     * <code>
     * ActionHolder.mainActivity().builder()
     * .arg1("foo")
     * .arg2(123)
     * .execute();
     * </code>
     *
     * @return The {@link AddressAddFragment_.FragmentBuilder_}  instance to set the fragment arguments
     */
    public AddressAddFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Some useful shortcuts for often used {@link FragmentTransaction} methods.
     *
     */
    public AddressAddFragmentActionHolder addToBackStack() {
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
    public AddressAddFragmentActionHolder title(String title) {
        // This becomes the fragment's title argument, which initViews shows in the toolbar. It
        // must be called before execute().
        builder.title(title);
        return this;
    }

}
