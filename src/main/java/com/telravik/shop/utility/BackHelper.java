/*
 * Makes a given view finish the given activity when clicked, so it acts as a back button.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.view.View;

public class BackHelper {

	public BackHelper(View v, final Activity c) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.finish();
			}
		});
	}
}
