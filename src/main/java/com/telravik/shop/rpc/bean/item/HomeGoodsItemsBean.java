package com.telravik.shop.rpc.bean.item;

import com.google.gson.annotations.SerializedName;
import com.telravik.shop.rpc.bean.item.entity.HomeGoodsItemsJdsInfoBean;

import java.io.Serializable;

/**
 * 首页商品列表
 * 
 */
public class HomeGoodsItemsBean implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
	 * removing fields changes it and makes older serialized copies unreadable.
	 */
	private int goodsNowStock;
	
    /**
     * Read from "goods_des" or, failing that, "goods_desc". Gson always writes it back as
     * "goods_des".
     */
    @SerializedName(alternate = { "goods_desc"}, value ="goods_des")
    private String goods_des;

    /**
     * With no SerializedName, the JSON keys match these field names exactly, including the capital
     * P in "Price".
     */
    private String scPrice, Price;

    public int getGoodsNowStock() {
		return goodsNowStock;
	}

	public void setGoodsNowStock(int goodsNowStock) {
		this.goodsNowStock = goodsNowStock;
	}

    /**
     * getter for goods_id
     *
     * @return 商品ID
     * @see #goods_id
     */
    public int getGoods_id() {
        return goods_id;
    }

    /**
     * setter for goods_id
     *
     * @param goods_id 商品ID
     * @see #goods_id
     */
    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * getter for goods_name
     *
     * @return 商品名称
     * @see #goods_name
     */
    public String getGoods_name() {
        return goods_name;
    }

    /**
     * setter for goods_name
     *
     * @param goods_name 商品名称
     * @see #goods_name
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * getter for goods_title
     *
     * @return 商品描述
     * @see #goods_title
     */
    public String getGoods_title() {
        return goods_title;
    }

    /**
     * setter for goods_title
     *
     * @param goods_title 商品描述
     * @see #goods_title
     */
    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    /**
     * getter for goods_des
     *
     * @return 商品描述
     * @see #goods_des
     */
    public String getGoods_des() {
        return goods_des;
    }

    /**
     * setter for goods_des
     *
     * @param goods_des 商品描述
     * @see #goods_des
     */
    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    /**
     * 商品类型
     */
    private String type;

    /**
     * getter for type
     *
     * @return 商品类型
     * @see #type
     */
    public String getType() {
        return type;
    }

    /**
     * setter for type
     *
     * @param type 商品类型
     * @see #type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 商品图片
     */
    private String default_image;

    /**
     * getter for default_image
     *
     * @return 商品图片
     * @see #default_image
     */
    public String getDefault_image() {
        return default_image;
    }

    /**
     * setter for default_image
     *
     * @param default_image 商品图片
     * @see #default_image
     */
    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }


    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    /**
     * Held as an int, unlike scPrice and Price, which are strings. A fractional value in JSON
     * would not fit this field.
     */
    private int wlPrice;

    public int getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(int wlPrice) {
        this.wlPrice = wlPrice;
    }

    /**
     * 商品添加时间
     */
    private int add_time;
    /**
     * 商品ID
     */
    private int goods_id;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品描述
     */
    private String goods_title;

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }


    private int seller_id;

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    private int spec_id;

    public int getSpec_id() {
        return this.spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    /**
     * 活动信息
     */
    private int is_act;

    public int getIs_act() {
        return is_act;
    }

    public void setIs_act(int is_act) {
        this.is_act = is_act;
    }

    /**
     * 内容角标
     */
    private String coverCss;

    public String getCoverCss() {
        return coverCss;
    }

    public void setCoverCss(String coverCss) {
        this.coverCss = coverCss;
    }

    /**
     * 绑定商品ID
     */
    private int bindGoodsID;

    public int getBindGoodsID() {
        return bindGoodsID;
    }

    public void setBindGoodsID(int bindGoodsID) {
        this.bindGoodsID = bindGoodsID;
    }

    private int sale;

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    //jdsInfo-京东特供数据
    private HomeGoodsItemsJdsInfoBean jdsInfo;

    public HomeGoodsItemsJdsInfoBean getJdsInfo() {
        return jdsInfo;
    }

    public void setJdsInfo(HomeGoodsItemsJdsInfoBean jdsInfo) {
        this.jdsInfo = jdsInfo;
    }
}
