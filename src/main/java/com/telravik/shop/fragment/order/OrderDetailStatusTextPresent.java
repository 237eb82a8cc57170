/*
 * Shows a plain text line in the order-detail status area. bindHybridView builds a 30 dp TextView
 * with a clock-style icon on the left and adds it through addStatusView. Later,
 * setStatusViewDetail puts the given string into that view. bindHybridView must run first:
 * setStatusViewDetail writes to textView, which stays null until then.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telravik.base.utils.DisplayUtils;
import com.telravik.shop.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderDetailStatusTextPresent implements BaseOrderDetailPresent<String>
{

	@RootContext
	Context context;
	TextView textView;

	@Override
	public void initBundle(Bundle bundle)
	{

	}

	@Override
	public void bindHybridView(BaseOrderDetailView baseOrderDetailView)
	{
		// The row spans the parent's full width and is 30 dp tall.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 30));
		textView = new TextView(context);
		// The 15 dp left inset keeps the icon away from the row's edge. The icon gets another 15
		// dp of padding before the text.
		textView.setPadding(DisplayUtils.dip2px(context, 15), 0, 0, 0);
		textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.time, 0, 0, 0);
		textView.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 15));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(layoutParams);
		baseOrderDetailView.addStatusView(textView);
	}

	@Override
	public void unBind()
	{

	}

	@Override
	public void setStatusViewDetail(String s)
	{
		// Null until bindHybridView has run.
		textView.setText(s);
	}
}
