/*
 * Holds one string, jdsName, with a getter and setter that store and return it unchanged.
 */
package com.telravik.shop.rpc.bean.item.entity;

public class HomeGoodsItemsJdsInfoBean {

    private String jdsName;

    public String getJdsName() {
        return jdsName;
    }

    public void setJdsName(String jdsName) {
        this.jdsName = jdsName;
    }
}
