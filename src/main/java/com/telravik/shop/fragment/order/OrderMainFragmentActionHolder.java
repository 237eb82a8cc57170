/*
 * Opens OrderMainFragment through a chain of calls. init creates the fragment builder and, when
 * the Context is an AppCompatActivity or ActionBarActivity, begins a support fragment transaction.
 * The optional calls container, replace or add, addToBackStack and index then set up that
 * transaction and builder. build stores a Started runnable. execute commits the transaction and
 * then runs Started. init must come first: index writes to the builder and addToBackStack checks
 * the transaction, and both are unset until init runs.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(
  value = "OrderMainFragment",
  timeConsuming = false
)
@EBean
public class OrderMainFragmentActionHolder {

  private OrderMainFragment_.FragmentBuilder_ builder;

  @RootContext
  Context context;

  private FragmentTransaction transaction;

  /**
   * 0 means replace and 1 means add. execute ignores any other value, though only these two can be
   * set.
   */
  private int transactionMethod = 0;

  private int container = R.id.container;

  /**
   * May be null, which is what init() with no argument passes.
   */
  private String tag;

  private Runnable Started;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;
    builder = OrderMainFragment_.builder();
    // For any other kind of Context, transaction stays null and execute does nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }

  public OrderMainFragmentActionHolder container(int resId) {
    container = resId;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public OrderMainFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public OrderMainFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    if (transaction != null) {
      if (transactionMethod == 0) {
        // The fragment is built from the builder at commit time, so index values set earlier are
        // included.
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }
      if (Started != null) {
        // commit() only schedules the transaction, so Started runs before the fragment has been
        // attached.
        Started.run();
      }
    }
  }

  public OrderMainFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public OrderMainFragmentActionHolder addToBackStack() {     if (this.transaction != null) {       this.transaction.addToBackStack(null);     }     return this; }

  public OrderMainFragmentActionHolder index(int index) {
    // Passes the starting tab to the fragment through its builder. See the index field in
    // OrderMainFragment.
    builder.index(index);
    return this;
  }

}
