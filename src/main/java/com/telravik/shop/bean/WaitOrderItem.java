/*
 * Holds one order line awaiting review as public string fields that are filled by name. There is
 * no logic or validation.
 */
package com.telravik.shop.bean;

public class WaitOrderItem {

    /**
     * Every field is a String, including prices, quantities and times, so callers must parse
     * values before doing arithmetic or comparing them.
     */
    public String status;
    public String is_onsale;
    public String tel;
    public String telphone;
    public String remind;
    public String remindtime;
    public String mobile;
    public String addtime;
    public String order_sn;
    public String order_type;
    public String paytime;
    public String province;
    public String quantity;
    public String delivertime;
    public String pywlPrice;
    public String deliver_no;
    public String goods_url;
    public String spec_des;
    public String address;
    public String goods_status;
    public String g_id;
    public String yhqPrice;
    /**
     * money, price and the other amount fields are kept as separate strings; nothing here derives
     * one from another.
     */
    public String money;
    public String city;
    public String img;
    public String uid;
    public String deliver_name;
    public String user_remark;
    public String wlprice;
    public String name;
    public String price;
    public String area;
    public String pay_status;
    public String spec_id;
    public String from;
    public String goods_name;
    public String isPrivategoods;
    public String remark;
    public String comment_id;
    public String shipname;
    public String seller_id;
    public String sid;
    public String goods_id;
    public String reply_comment_id;
    public String aftersale_qq;
}
