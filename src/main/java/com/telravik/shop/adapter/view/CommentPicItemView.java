/*
 * Shows one picture in a small comment grid with a delete control whose click action is supplied
 * by the caller.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.childgrid_item_small)
public class CommentPicItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<String> {
	@ViewById
	ImageView child_iv;
	@ViewById
	View child_delete;
	
	public CommentPicItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(String imageUrl) {
		// An empty address loads nothing, leaving the previous picture; no placeholder is set.
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(getContext()).load(imageUrl).into(child_iv);
		}

	}
	
	/**
	 * Needs child_delete to be injected, so call it only after the view is inflated.
	 */
	public void setOnButtonClickListener(View.OnClickListener onClickListener){
		child_delete.setOnClickListener(onClickListener);
	}

}
