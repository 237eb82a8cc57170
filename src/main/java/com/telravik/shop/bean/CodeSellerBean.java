/*
 * Read-only payee fields for a code payment. All three are Strings and stay null until response
 * decoding fills them.
 */
package com.telravik.shop.bean;

/**
 * 扫码付款的收款方信息
 */
public class CodeSellerBean {

	private String type;
	private String collectionid;
	private String from;

	public String getType() {
		return type;
	}

	public String getCollectionid() {
		return collectionid;
	}

	public String getFrom() {
		return from;
	}
}
