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
 * Action that puts a MainIndexFragment into a container. It is declared not time-consuming.
 */
@EBean
@ActionFor(value = "MainIndexFragment", timeConsuming = false)
public class MainIndexFragmentActionHolder
{

    /**
     * This is the context where the Action is going to be performed
     */
    @RootContext
    Context context;

    private int container = R.id.container;

    private FragmentTransaction transaction;
    private MainIndexFragment_.FragmentBuilder_ builder;

    private String tag;
    private Runnable Started;

    /**
     * 0 means replace and 1 means add; replace() and add() set it.
     */
    private int transactionMethod = 0;

    void init()
    {
        init(null);
    }

    void init(String tag)
    {
        this.tag = tag;
        // Each init creates a new builder, so arguments from an earlier use do not carry over.
        this.builder = MainIndexFragment_.builder();

        // Only AppCompatActivity or ActionBarActivity contexts get a transaction. With any other
        // context, execute and addToBackStack do nothing.
        if (context instanceof AppCompatActivity)
        {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity)
        {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }

    }

    /**
     * Set the container where the Fragment is going to be inserted during the
     * {@link #execute()} method.
     * <p/>
     * If it is not defined, R.id.container is used.
     */
    public MainIndexFragmentActionHolder container(int container)
    {
        this.container = container;
        return this;
    }

    /**
     * Returns the FragmentTransaction to allow additional configuration of the
     * transaction (e.g. setTransition)
     */
    public FragmentTransaction transaction()
    {
        return transaction;
    }

    /**
     * The typical option to set the fragment into the specified container
     */
    public MainIndexFragmentActionHolder replace()
    {
        this.transactionMethod = 0;
        return this;
    }

    /**
     * Fill the container with the fragment
     */
    public MainIndexFragmentActionHolder add()
    {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started)
    {
        this.Started = Started;
    }

    void execute()
    {
        if (transaction != null)
        {
            if (transactionMethod == 0)
            {
                // The fragment is built here at execute time, so arguments set through builder()
                // beforehand are included.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1)
            {
                transaction.add(container, builder.build(), tag).commit();
            }

            // Started runs right after commit, which is asynchronous, so the fragment may not be
            // attached yet.
            if (Started != null)
            {
                Started.run();
            }
        }
    }

    /**
     * Method used to access the FragmentBuilder_ used to create the Fragment.
     */
    public MainIndexFragment_.FragmentBuilder_ builder()
    {
        return builder;
    }

    /**
     * Mark this operation as being added into the back stack.
     */
    public MainIndexFragmentActionHolder addToBackStack()
    {
        // Has effect only after init has created the transaction.
        if (this.transaction != null)
        {
            this.transaction.addToBackStack(null);
        }

        return this;
    }

}
