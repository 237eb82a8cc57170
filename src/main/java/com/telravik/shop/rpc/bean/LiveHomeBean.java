/*
 * Holds a banner list and a list of live entries, both null until set.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;

import java.util.List;

public class LiveHomeBean {

	/**
	 * Unlike HomeBean, this banner is a bare list of HomeBannerItemsBean with no HomeBannerBean
	 * wrapper carrying an ad_id.
	 */
	private List<HomeBannerItemsBean> banner;
	private List<LiveHomeListItemsBean> list;

	public List<HomeBannerItemsBean> getBanner() {
		return banner;
	}

	public void setBanner(List<HomeBannerItemsBean> banner) {
		this.banner = banner;
	}

	public List<LiveHomeListItemsBean> getList() {
		return list;
	}

	public void setList(List<LiveHomeListItemsBean> list) {
		this.list = list;
	}

}
