/*
 * Builds WriteCommentFragment and puts it on screen. init creates the fragment builder and, for an
 * AppCompatActivity or ActionBarActivity context, begins a fragment transaction. The argument
 * setters forward to the builder, while container, replace, add and addToBackStack shape the
 * transaction. execute commits it and then runs the Started callback set by build. So init must
 * come before any setter, and build and addToBackStack before execute.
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
@ActionFor(value="WriteCommentFragment", timeConsuming=false)
public class WriteCommentFragmentActionHolder {

	@RootContext Context context;
	
	/**
	 * 0 means replace and 1 means add; execute ignores any other value.
	 */
	private int transactionMethod = 0; //replace
	/**
	 * Target view for the fragment unless container() changes it.
	 */
	private int container = R.id.container;
	private FragmentTransaction transaction;
	private WriteCommentFragment_.FragmentBuilder_ builder;
	private String tag;
	
	private Runnable Started;

	void init() {
		init(null);
	}

	/**
	 * Calling init again discards the earlier builder and transaction. If the context is neither
	 * activity type, transaction stays null and execute does nothing.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = WriteCommentFragment_.builder();	
		if(context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if(context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}
	 
	public WriteCommentFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public WriteCommentFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public WriteCommentFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	/**
	 * Only stores the callback; execute runs it after the commit.
	 */
	void build(Runnable Started) {
		this.Started = Started;
	}

	/**
	 * Commits with the stored tag, which may be null when init() was used; without a transaction
	 * neither the commit nor Started happens.
	 */
	void execute() {
		if (this.transaction != null) {
			if (this.transactionMethod == 0) {
				this.transaction.replace(container, builder.build(), tag)
						.commit();
			} else if (this.transactionMethod == 1) {
				this.transaction.add(container, builder.build(), tag)
						.commit();
			}
			if (this.Started != null) {
				this.Started.run();
			}
		}
	}


	public WriteCommentFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Has effect only before execute commits the transaction, and only when a transaction exists.
	 */
	public WriteCommentFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	public WriteCommentFragmentActionHolder title(java.lang.String title) {
		builder.title(title);
		return this;
	}

	public WriteCommentFragmentActionHolder img_url(java.lang.String img_url) {
		builder.img_url(img_url);
		return this;
	}

	public WriteCommentFragmentActionHolder name(java.lang.String name) {
		builder.name(name);
		return this;
	}

	public WriteCommentFragmentActionHolder order_sn(java.lang.String order_sn) {
		builder.order_sn(order_sn);
		return this;
	}

	public WriteCommentFragmentActionHolder replycomment_id(java.lang.String replycomment_id) {
		builder.replycomment_id(replycomment_id);
		return this;
	}

	public WriteCommentFragmentActionHolder comment_id(java.lang.String comment_id) {
		builder.comment_id(comment_id);
		return this;
	}

	public WriteCommentFragmentActionHolder pos(java.lang.String pos) {
		builder.pos(pos);
		return this;
	}

	public WriteCommentFragmentActionHolder activityType(java.lang.String activityType) {
		builder.activityType(activityType);
		return this;
	}

	public WriteCommentFragmentActionHolder g_id(java.lang.String g_id) {
		builder.g_id(g_id);
		return this;
	}

}
