/*
 * Two public string fields and no methods; callers read and assign them directly.
 */
package com.telravik.shop.bean;

public class MoonCake {
    public String uid;//当前用户的id
    public String order_sn;//当前订单的sn
}
