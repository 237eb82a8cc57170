/*
 * Response holder extending RbBean with user_jifen, get_jifen and left_minutes, plus the string
 * codes GIVE_INTEGRAL and ZAN_INTEGRAL.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

public class AddJifenBean extends RbBean<AddJifenBean> {
    public String user_jifen;
    public String get_jifen;
    public int left_minutes;
    public static final String GIVE_INTEGRAL = "1";
    public static final String ZAN_INTEGRAL = "2";

}
