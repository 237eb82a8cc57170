package com.telravik.shop.bean;

/**
 *「 专题课」课程
 */
public class TopicItem {

    /**
     * Every field is a String, including sort, view and addtime.
     */
    public String id;
    public String cat_id;
    public String title;
    public String sort;
    public String view;
    public String banner;
    public String addtime;
}
