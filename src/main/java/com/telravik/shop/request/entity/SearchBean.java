/*
 * RbBean response whose data list holds SearchItem entries, each a goods_name and goods_id pair.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class SearchBean extends RbBean<SearchBean> {


    public ArrayList<SearchItem> data;

    public static class SearchItem {

        public String goods_name;
        public String goods_id;
    }
}
