/*
 * Holds one goods record as eleven strings behind getters and setters, plus a toString for
 * logging. As a Serializable type it can be stored or passed whole through Java serialization,
 * which needs every field to be serializable, and String is. It shares its field layout with
 * ProfessorBean and TagBean, but not a common type.
 */
package com.telravik.shop.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable {

    /**
     * Kept as a string, so "007" and "7" remain different ids.
     */
    private String goods_id;
    private  String goods_des;
    private String goods_name;
    private String goods_title;
    private String default_image;
    private String scPrice;//上次的价格
    private String Price; //现在的价格
    private String goodsNowStock;//商品库存
    private String add_time;//上架时间
    /**
     * Another price string alongside Price and scPrice; nothing here relates the three or computes
     * one from another.
     */
    private String wlPrice;
    private String type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getDefault_image() {
        return default_image;
    }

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

    /**
     * The parameter is the lower-case price, so the unqualified name Price can only mean the
     * field.
     */
    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Returns the stock as text, so callers must parse it before any numeric check.
     */
    public String getGoodsNowStock() {
        return goodsNowStock;
    }

    public void setGoodsNowStock(String goodsNowStock) {
        this.goodsNowStock = goodsNowStock;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the text as given, null included.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the SubjectBean prefix and then every field in declaration order. A bean with
        // only goods_name "Tea" set gives SubjectBean{goods_id='null', goods_des='null',
        // goods_name='Tea', ...}.
        return "SubjectBean{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_des='" + goods_des + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", default_image='" + default_image + '\'' +
                ", scPrice='" + scPrice + '\'' +
                ", Price='" + Price + '\'' +
                ", goodsNowStock='" + goodsNowStock + '\'' +
                ", add_time='" + add_time + '\'' +
                ", wlPrice='" + wlPrice + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
