/*
 * Wraps the list of recommended search items that a search response returns.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.SearchItemBean;

import java.util.List;

public class SearchBean {

    private List<SearchItemBean> search_recommend;

    public List<SearchItemBean> getSearch_recommend() {
        return search_recommend;
    }

    public void setSearch_recommend(List<SearchItemBean> search_recommend) {
        this.search_recommend = search_recommend;
    }
}
