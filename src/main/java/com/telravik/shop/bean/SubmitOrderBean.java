/*
 * Only data has a getter. code and msg are decoded but not exposed, so callers see just the
 * payment-channel list.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 支付方式列表（paymentList）：data 依次为 alipay、sppay_wx、jdpay_wap、account，为 null 的方式不显示
 */
public class SubmitOrderBean {

	private int code;
	private String msg;
	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
