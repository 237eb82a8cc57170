/*
 * Holds one row of the order list: ids, status codes, review ids, the goods line, its money values
 * and delivery info, each behind a plain getter and setter. Unlike OrderDetailBean, it keeps
 * order_type, pay_status and goods_status as strings. It adds status, yhqPrice and money, and it
 * leaves out the consignee address.
 */
package com.telravik.shop.rpc.bean;

/**
 * 订单列表项（userOrderList 的 result）
 */
public class OrderNoneBean {

	private String order_sn;
	private String g_id;
	/**
	 * The status codes are strings here, so compare them with equals rather than ==. A call such
	 * as "1".equals(getPay_status()) also stays null-safe when the field is absent.
	 */
	private String pay_status;
	private String goods_status;
	/**
	 * Status sits beside pay_status and goods_status as a third code, and this class does not
	 * derive it from them.
	 */
	private String status;
	private String remind;
	private String comment_id;
	private String reply_comment_id;
	private String order_type;
	private String img;
	private String goods_name;
	private String spec_des;
	private String price;
	private String quantity;
	private String wlprice;
	/**
	 * PywlPrice and yhqPrice are primitive doubles that are 0.0 until set, while wlprice and money
	 * are strings. Mixing them needs Double.parseDouble on the strings; for example, "10" plus 2.5
	 * gives 12.5.
	 */
	private double pywlPrice;
	private double yhqPrice;
	/**
	 * Money is kept as received, and nothing here computes it from the other amounts.
	 */
	private String money;
	private String deliver_no;
	private String deliver_name;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getGoods_status() {
		return goods_status;
	}

	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getReply_comment_id() {
		return reply_comment_id;
	}

	public void setReply_comment_id(String reply_comment_id) {
		this.reply_comment_id = reply_comment_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getSpec_des() {
		return spec_des;
	}

	public void setSpec_des(String spec_des) {
		this.spec_des = spec_des;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getWlprice() {
		return wlprice;
	}

	public void setWlprice(String wlprice) {
		this.wlprice = wlprice;
	}

	public double getPywlPrice() {
		return pywlPrice;
	}

	public void setPywlPrice(double pywlPrice) {
		this.pywlPrice = pywlPrice;
	}

	public double getYhqPrice() {
		return yhqPrice;
	}

	public void setYhqPrice(double yhqPrice) {
		this.yhqPrice = yhqPrice;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDeliver_no() {
		return deliver_no;
	}

	public void setDeliver_no(String deliver_no) {
		this.deliver_no = deliver_no;
	}

	public String getDeliver_name() {
		return deliver_name;
	}

	public void setDeliver_name(String deliver_name) {
		this.deliver_name = deliver_name;
	}
}
