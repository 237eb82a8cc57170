/*
 * Holds one page of orders awaiting review, with paging counts, status code and message.
 */
package com.telravik.shop.bean;

import java.util.ArrayList;

/**
 * 待评价
 */
public class WaitOrderInfo {


    public String currentPage;
    public String pageCount;
    public String totalRows;
    public String currentRows;
    public String code;
    public String msg;

    public ArrayList<WaitOrderItem> result;

}
