/*
 * RbBean response carrying one goods_id string and a goods_ids list of strings.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

import java.util.List;

public class LiveGoodsOperateBean extends RbBean<LiveGoodsOperateBean>{
    public String goods_id;
    public List<String> goods_ids;
}
