/*
 * One page of a topic's goods: code and msg give the status, currentPage and pageCount drive
 * paging, and each GoodsBean holds id, name, two prices and an image as Strings.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * getSubject 的返回：专题下本页的商品。
 */
public class TopicDetailInfo {

    private int code;
    private String msg;
    /**
     * Compare with pageCount to decide whether to fetch more. For example, currentPage 2 with
     * pageCount 3 leaves one more page to load.
     */
    private int currentPage;
    private int pageCount;
    /**
     * Null when the response has no goods array, so check it before iterating.
     */
    private List<GoodsBean> goods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {
        private String goods_id;
        private String goods_name;
        private String price;
        /**
         * scPrice is a second price String next to price. Neither is parsed or compared here.
         */
        private String scPrice;
        private String default_image;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getScPrice() {
            return scPrice;
        }

        public String getDefault_image() {
            return default_image;
        }
    }
}
