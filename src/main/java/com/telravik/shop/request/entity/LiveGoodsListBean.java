/*
 * RbBean response whose only field is a list of LiveGoodBean entries.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class LiveGoodsListBean extends RbBean<LiveGoodsListBean> {
    public ArrayList<LiveGoodBean> list;
}
