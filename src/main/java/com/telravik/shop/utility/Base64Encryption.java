/*
 * Converts strings to and from Base64 text, treating the characters as UTF-8 bytes on both sides.
 */
package com.telravik.shop.utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Encryption {

	/**
	 * Returns null only if UTF-8 is unsupported; malformed Base64 input makes Base64.decode throw
	 * IllegalArgumentException, which is not caught here.
	 */
	public static String decode(String str) {
		String encode = null;
		try {
			byte[] bytes = str.getBytes("UTF-8");
			encode = new String(Base64.decode(bytes, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encode;
	}

	public static String encode(String str) {
		String decode = null;
		try {
			byte[] bytes = str.getBytes("UTF-8");
			// Base64.DEFAULT wraps lines and ends the output with a newline.
			decode = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decode;
	}

}
