/*
 * Holds one tag record as eleven strings, with getters, setters and a toString. It implements
 * Serializable, so whole instances can pass through Java serialization.
 */
package com.telravik.shop.bean;

import java.io.Serializable;

/**
 * des:首页标签实体类
 */
public class PreTagBean implements Serializable {

    /**
     * Like every field here this is a String, so even numeric ids are compared as text.
     */
    private String id;
    private String main_title;//主标题
    private String sub_title ;//副标题
    /**
     * Kept as text, so comparing two values with String.compareTo orders "10" before "9"; parse
     * them first to get numeric order.
     */
    private String sort_indexs;
    private String cat_id ;
    private String img_addr ;
    private String banner_addr ;
    private String area_id ;
    /**
     * A raw string; this class maps it to no boolean.
     */
    private String enable;
    /**
     * Stored as given; this class neither parses nor checks it.
     */
    private String url_link;
    private String src_imgaddr;//源图片

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order, each in single quotes. A tag with only id
        // "5" set prints PreTagBean{id='5', main_title='null', ...}, because null fields
        // concatenate as the text null.
        return "PreTagBean{" +
                "id='" + id + '\'' +
                ", main_title='" + main_title + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", sort_indexs='" + sort_indexs + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", img_addr='" + img_addr + '\'' +
                ", banner_addr='" + banner_addr + '\'' +
                ", area_id='" + area_id + '\'' +
                ", enable='" + enable + '\'' +
                ", url_link='" + url_link + '\'' +
                ", src_imgaddr='" + src_imgaddr + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getSort_indexs() {
        return sort_indexs;
    }

    public void setSort_indexs(String sort_indexs) {
        this.sort_indexs = sort_indexs;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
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

    /**
     * Returns the stored text unchanged, or null when it was never set.
     */
    public String getSrc_imgaddr() {
        return src_imgaddr;
    }

    public void setSrc_imgaddr(String src_imgaddr) {
        this.src_imgaddr = src_imgaddr;
    }
}
