/*
 * RbBean response with the user_jifen and user_lgq strings and a list of GiftEntity items.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.live.entity.GiftEntity;
import com.telravik.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class GiftBean extends RbBean<GiftBean> {

    public String user_jifen;
    public String user_lgq;

    public ArrayList<GiftEntity> list;

}
