/*
 * Serializable subclass of HomeIndexCategoryBean that holds an Android Context, set either through
 * getInstance_ or through rebind. The public no-argument constructor leaves context_ null.
 */
package com.telravik.shop.rpc.bean;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class HomeIndexCategoryBean_ extends HomeIndexCategoryBean implements
		Serializable {

	/**
	 * A fixed value keeps serialized copies loadable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -2030719779765967535L;

	private Context context_;

	private HomeIndexCategoryBean_(Context context) {
		context_ = context;
		init_();
	}

	public HomeIndexCategoryBean_() {
	}

	public static HomeIndexCategoryBean_ getInstance_(Context context) {
		return new HomeIndexCategoryBean_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		this.init_();
	}

	/**
	 * These hooks read and write none of this class's fields, so context_ is null after
	 * deserialization until rebind supplies one.
	 */
	private void writeObject(ObjectOutputStream stream)
			throws IOException {
	}

	private void readObject(ObjectInputStream stream) throws IOException,
			ClassNotFoundException {
	}
}
