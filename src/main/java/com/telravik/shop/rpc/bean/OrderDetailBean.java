/*
 * Holds the data of one order detail response as flat fields: identifiers, status codes, review
 * ids, delivery and consignee details, the goods line and its money values. Every field has a
 * plain getter and setter with no checks or conversion, so each value is exactly what the parser
 * or a caller last stored. All money fields except pywlPrice are strings, and so are both times.
 */
package com.telravik.shop.rpc.bean;

/**
 * 订单详情（orderDetail 的 data）
 */
public class OrderDetailBean {

	private String order_sn;
	private String g_id;
	private String event_id;
	/**
	 * Order_type, pay_status and goods_status are primitive ints, so each is 0 until set.
	 * OrderNoneBean carries the same three names as strings, so copying values between the two
	 * classes needs parsing.
	 */
	private int order_type;
	private int pay_status;
	private int goods_status;
	/**
	 * The two review ids are stored independently, and nothing here keeps them consistent.
	 */
	private String comment_id;
	private String reply_comment_id;
	private String from;
	private String remind;
	/**
	 * Telphone is a separate field from tel below, and this class never links the two.
	 */
	private String telphone;
	private String deliver_no;
	private String deliver_name;
	/**
	 * Shipname, tel, province, city, area and address form the consignee block. None of them is
	 * checked for null, so string concatenation of a missing part yields the text null.
	 */
	private String shipname;
	private String tel;
	private String province;
	private String city;
	private String area;
	private String address;
	private String img;
	private String goods_name;
	private String spec_des;
	/**
	 * Price, quantity and wlprice are strings, so arithmetic needs parsing first; for example,
	 * "12.50" times "2" gives 25.0 once parsed.
	 */
	private String price;
	private String quantity;
	private String wlprice;
	/**
	 * PywlPrice is the only numeric money field here. As a primitive double it is 0.0 until set,
	 * while wlprice beside it is text.
	 */
	private double pywlPrice;
	/**
	 * Total_money is kept as received and is not computed from the other amounts in this class.
	 */
	private String total_money;
	/**
	 * Addtime and paytime are plain strings, and this class applies no date format or time zone to
	 * them.
	 */
	private String addtime;
	private String paytime;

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

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public int getGoods_status() {
		return goods_status;
	}

	public void setGoods_status(int goods_status) {
		this.goods_status = goods_status;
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

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getRemind() {
		return remind;
	}

	public void setRemind(String remind) {
		this.remind = remind;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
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

	public String getShipname() {
		return shipname;
	}

	public void setShipname(String shipname) {
		this.shipname = shipname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
}
