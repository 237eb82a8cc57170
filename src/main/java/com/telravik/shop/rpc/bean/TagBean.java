/*
 * Plain data holder for one tag record. It has eleven private fields, each with a getter and
 * setter that store and return the value unchanged. Nothing is validated, and nothing is defaulted
 * beyond Java's zero for the int fields and null for the others.
 */
package com.telravik.shop.rpc.bean;

public class TagBean {

    /**
     * id : 1
     * main_title : 特慢
     * sub_title : 
     * sort_indexs : 0
     * cat_id : 0
     * img_addr : domb128/1470485647.png
     * banner_addr : 
     * area_id :  
     * enable : Y
     * url_link : 
     * src_imgaddr : 
     */

    private int id;
    private String main_title;
    private String sub_title;
    private int sort_indexs;
    /**
     * cat_id is declared Object rather than int, so any value type can be stored here, and callers
     * must check its runtime type before using it as a number; the sample above shows it as 0.
     */
    private Object cat_id;
    private String img_addr;
    private String banner_addr;
    /**
     * area_id is a String while id and sort_indexs are int, so a numeric area is stored as text
     * and is never parsed here.
     */
    private String area_id;
    /**
     * enable is kept as a raw string rather than a boolean; the sample value above is "Y", and no
     * mapping to true or false happens in this class.
     */
    private String enable;
    private String url_link;
    private String src_imgaddr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getSort_indexs() {
        return sort_indexs;
    }

    public void setSort_indexs(int sort_indexs) {
        this.sort_indexs = sort_indexs;
    }

    /**
     * Returns whatever object was last stored, possibly null, without any conversion.
     */
    public Object getCat_id() {
        return cat_id;
    }

    public void setCat_id(Object cat_id) {
        this.cat_id = cat_id;
    }

    public String getImg_addr() {
        return img_addr;
    }

    public void setImg_addr(String img_addr) {
        this.img_addr = img_addr;
    }

    public String getBanner_addr() {
        return banner_addr;
    }

    public void setBanner_addr(String banner_addr) {
        this.banner_addr = banner_addr;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getUrl_link() {
        return url_link;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public String getSrc_imgaddr() {
        return src_imgaddr;
    }

    public void setSrc_imgaddr(String src_imgaddr) {
        this.src_imgaddr = src_imgaddr;
    }
}
