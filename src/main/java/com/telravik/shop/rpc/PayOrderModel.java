/*
 * Holds the inputs and parsed result of a pay-order call. The annotation declares two POST form
 * requests: yymgOrderPay sends order_sn and channel, and orderPay sends order_sn and payment_type.
 * The model itself is filled with the server reply, and the reply body lands in data.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.google.gson.annotations.SerializedName;
import com.telravik.shop.rpc.bean.PayOrderBean;

/**
 * 支付订单
 */
@ServerModel(
        baseUrl = "https://api.shop.example/",
        put = {
                @ServerRequest(
                        action = "yymg/charge",
                        fields = {"order_sn", "channel"},
                        method = ServerRequest.RequestMethod.Post,
                        type = ServerRequest.RequestType.Form,
                        model = "this",
                        name = "yymgOrderPay"),
                @ServerRequest(
                        action = "interface?action=orderPay",
                        fields = {"order_sn", "payment_type"},
                        method = ServerRequest.RequestMethod.Post,
                        type = ServerRequest.RequestType.Form,
                        model = "this",
                        name = "orderPay"
                )
        })
@UseModel
public class PayOrderModel extends BaseModel {

	// On parsing, Gson fills this from a "data" key or from a "charge" key in the reply; on
	// writing, the key is always "data".
	@SerializedName(value = "data", alternate = "charge")
	private PayOrderBean data;
	// These request fields have no access modifier, so the same-package subclass can read and
	// write them as super fields. Their snake_case names are used unchanged as the form keys.
	String order_sn;
	String channel;
	String payment_type;

	public PayOrderBean getData() {
		return data;
	}

	public void setData(PayOrderBean data) {
		this.data = data;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getChannel() {
		return channel;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
}
