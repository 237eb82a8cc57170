/*
 * Public fields hold a code, a message, paging counters as strings, and a TopicItem list.
 */
package com.telravik.shop.bean;

import java.util.ArrayList;

public class TopicInfo {

    public String code;
    public String msg;
    public String pageCount;
    public String currentPage;
    public String currentRows;
    public ArrayList<TopicItem> list;

}
