/*
 * Holds an order's serial number and payment amount, with plain getters and setters.
 */
package com.telravik.shop.rpc.bean;

public class OrderCreateYymgBean {
    private String order_sn;//订单编号
    private double pay_amount;//钱

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }
}
