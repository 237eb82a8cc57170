/*
 * Holds a pending fragment transaction for MainUserCodeFragment. init opens a transaction on the
 * root context's support FragmentManager and creates a fragment builder. The chain methods then
 * choose the container, replace or add, and the back stack. execute builds the fragment, commits
 * it and runs the Started callback given to build. init must come first: execute and
 * addToBackStack act only on a transaction it created, and a context that is not an
 * AppCompatActivity leaves the transaction null, so nothing happens.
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
@ActionFor(timeConsuming = false, value = "MainUserCodeFragment")
public class MainUserCodeFragmentActionHolder {

  private String tag;

  private MainUserCodeFragment_.FragmentBuilder_ builder;

  private FragmentTransaction transaction;

  @RootContext
  Context context;

  private static final int TRANSACTION_REPLACE = 0, TRANSACTION_ADD = 1;

  private int transactionMethod = TRANSACTION_REPLACE;

  /**
   * Defaults are R.id.container with replace, so init followed directly by execute swaps out
   * whatever fragment that view holds.
   */
  private int container = R.id.container;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;

    builder = MainUserCodeFragment_.builder();

    //Init the FragmenManager
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }

  public MainUserCodeFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public MainUserCodeFragmentActionHolder replace() {
    transactionMethod = TRANSACTION_REPLACE;
    return this;
  }

  public MainUserCodeFragmentActionHolder add() {
    transactionMethod = TRANSACTION_ADD;
    return this;
  }

  private Runnable Started;

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    if (transaction != null) {
      if (transactionMethod == TRANSACTION_REPLACE) {
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == TRANSACTION_ADD) {
        transaction.add(container, builder.build(), tag).commit();
      }


      // Started runs only after commit has been called, and never when there was no transaction.
      if (Started != null) {
        Started.run();
      }
    }
  }

  public MainUserCodeFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public MainUserCodeFragmentActionHolder addToBackStack() {
    if (transaction != null) transaction.addToBackStack(null);
    return this;
  }
}
