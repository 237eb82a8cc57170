/*
 * Plain holder, not an RbBean, for one list entry: ids, profile strings, url and a repayList of
 * ReplyBean entries.
 */
package com.telravik.shop.request.entity;

import java.util.ArrayList;

public class LiveAnchorBean {
    public String id;
    public String uid;
    public String gzstate;
    public String nickname;
    public String img;
    public String sex;
    public String state;
    public String url;

    public ArrayList<ReplyBean> repayList;

}
