/*
 * Shows one saved address as a list row: bindData copies name and phone, joins the four address
 * parts into one line, hides the zip view when it ends up empty, and toggles the default-address
 * row from the is_on flag.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.zhy.autolayout.AutoFrameLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_query_address_list)
public class AddressListItemView extends AutoFrameLayout implements BaseAdapterItemViewInterface<AddressListItemBean_> {

	@ViewById
	TextView Listitem_name, Listitem_phone, Listitem_address_show, Listitem_code;
	@ViewById
	LinearLayout normal_address_layout;
	/**
	 * Hold the parts of the last bound address; every bindData call overwrites all four.
	 */
	String addressProvince;
	String addressCity;
	String addressArea;
	String addressCustom;

	public AddressListItemView(@NonNull Context context) {
		super(context);
	}

	@Override
	public void bindData(AddressListItemBean_ addressListItemBean) {
		Listitem_name.setText(addressListItemBean.getName());
		Listitem_phone.setText(addressListItemBean.getTel());
		addressProvince = addressListItemBean.getProvince();
		addressCity = addressListItemBean.getCity();
		addressArea = addressListItemBean.getArea();
		addressCustom = addressListItemBean.getAddress();
		// Parts are joined by single spaces, so parts A, B, C and D show as "A B C D".
		Listitem_address_show.setText(addressProvince + " " + addressCity + " " + addressArea + " " + addressCustom);
		Listitem_code.setText(addressListItemBean.getZip());

		// The check reads the view's text after setText, so any zip that renders as empty text
		// hides the view.
		if (Listitem_code.getText().toString().equals("")) {
			Listitem_code.setVisibility(GONE);
		} else {
			Listitem_code.setVisibility(VISIBLE);
		}

		// Only "0" hides and "1" shows the row; any other value keeps the visibility left by an
		// earlier binding.
		if (addressListItemBean.getIs_on().equals("0")) {
			normal_address_layout.setVisibility(GONE);
		} else if (addressListItemBean.getIs_on().equals("1")) {
			normal_address_layout.setVisibility(VISIBLE);
		}

	}

}
