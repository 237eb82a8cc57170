/*
 * Groups the lists one response carries: banners, jds entries and featured goods, together with a
 * num string. Each getter returns the stored list as it is, which is null until set.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

public class ProfessorBean {

    private String num;
    private List<BannerProfessorListBean> banner_list;//类型 234
    private List<JdsListBean> jds_list;//商品
    private List<HomeGoodsItemsBean> goods_list;//主推商品


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<BannerProfessorListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerProfessorListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<JdsListBean> getJds_list() {
        return jds_list;
    }

    public void setJds_list(List<JdsListBean> jds_list) {
        this.jds_list = jds_list;
    }

    public List<HomeGoodsItemsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HomeGoodsItemsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
