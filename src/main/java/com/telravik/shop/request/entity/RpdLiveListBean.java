/*
 * RbBean response with a page of LiveAnchorBean entries, createurl, isanchor and the paging
 * counters currentPage, pageCount and currentRows.
 */
package com.telravik.shop.request.entity;

import com.telravik.shop.request.entity.base.RbBean;

import java.util.ArrayList;

public class RpdLiveListBean extends RbBean<RpdLiveListBean> {

    public ArrayList<LiveAnchorBean> list;

    public String createurl;
    public int isanchor;

    public int currentPage;
    public int pageCount;
    public int currentRows;
}
