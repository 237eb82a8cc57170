/*
 * Mirrors the payment charge object field for field. Only subject and body have getters, and there
 * are no setters, so the other fields are filled by reflection-based parsing and read back the
 * same way when the object becomes JSON.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.PayOrderCredentialBean;
import com.telravik.shop.rpc.bean.item.PayOrderExtraBean;

/**
 * 支付凭据（charge）：原样转成 JSON 交给支付页面，字段名与类型须与服务端返回一致
 */
public class PayOrderBean {

	private String id;
	private String object;
	/**
	 * Boxed types such as Long, Boolean and Integer keep an absent value as null rather than 0 or
	 * false.
	 */
	private Long created;
	private Boolean livemode;
	private Boolean paid;
	private Boolean refunded;
	private String app;
	private String channel;
	private String order_no;
	private String client_ip;
	private Integer amount;
	private Integer amount_settle;
	private String currency;
	private String subject;
	private String body;
	private PayOrderExtraBean extra;
	private Long time_paid;
	private Long time_expire;
	private Long time_settle;
	private String transaction_no;
	private Integer amount_refunded;
	private String failure_code;
	private String failure_msg;
	private PayOrderCredentialBean credential;
	private String description;

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}
}
