/*
 * Pairs an ad_id with the banner entries it applies to; HomeBean and HomeNewBean each hold one as
 * their banner.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;

import java.util.List;

public class HomeBannerBean {

	private String ad_id;
	/**
	 * Null until set, like ad_id; the setter keeps the given list reference.
	 */
	private List<HomeBannerItemsBean> items;

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public List<HomeBannerItemsBean> getItems() {
		return items;
	}

	public void setItems(List<HomeBannerItemsBean> items) {
		this.items = items;
	}

}
