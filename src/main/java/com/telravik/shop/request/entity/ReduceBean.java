/*
 * RbBean response with the user_jifen and user_lgq strings.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

public class ReduceBean extends RbBean<ReduceBean> {
    public String user_jifen;
    public String user_lgq;
}
