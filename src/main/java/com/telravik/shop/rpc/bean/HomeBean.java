/*
 * Gathers the home screen payload into one object: banner, assayer, category icons, jds, frame,
 * notice, h618 and guide. Gson's SerializedName fills two fields from JSON keys that differ from
 * their names. The other fields carry no annotation, so they match keys equal to their names
 * unless the Gson instance sets a naming policy.
 */
package com.telravik.shop.rpc.bean;

import com.google.gson.annotations.SerializedName;
import com.telravik.shop.rpc.bean.item.HomeActivityItemsBean;
import com.telravik.shop.rpc.bean.item.HomeGuideItemBean;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.telravik.shop.rpc.bean.item.HomeNoticeItemBean;

import java.util.List;

public class HomeBean {

	private HomeBannerBean banner;
	/**
	 * Gson reads assayer from the JSON key "jdstj" and writes it back under that key, so the field
	 * name itself never appears as a key.
	 */
	@SerializedName("jdstj")
	private HomeAssayerBean assayer;//鉴定师推荐
	/**
	 * Gson reads the "icon" array into categoryList; HomeNewBean holds the same kind of list in a
	 * field named icon.
	 */
	@SerializedName("icon")
	private List<HomeCategoryBean> categoryList;//首页分类
	private List<HomeJdsItemBean> jds;
	private List<HomeFrameBean> frame;
	private List<HomeNoticeItemBean> notice;
	private HomeActivityItemsBean h618;
	/**
	 * Any section missing from the payload stays null, so callers must check each one before use.
	 */
	private HomeGuideItemBean guide;

	public HomeBannerBean getBanner() {
		return banner;
	}

	public void setBanner(HomeBannerBean banner) {
		this.banner = banner;
	}

	public HomeAssayerBean getAssayer() {
		return assayer;
	}

	public void setAssayer(HomeAssayerBean assayer) {
		this.assayer = assayer;
	}

	public List<HomeCategoryBean> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<HomeCategoryBean> categoryList) {
		this.categoryList = categoryList;
	}

	public List<HomeJdsItemBean> getJds() {
		return jds;
	}

	public void setJds(List<HomeJdsItemBean> jds) {
		this.jds = jds;
	}

	public List<HomeFrameBean> getFrame() {
		return frame;
	}

	public void setFrame(List<HomeFrameBean> frame) {
		this.frame = frame;
	}

	public List<HomeNoticeItemBean> getNotice() {
		return notice;
	}

	public void setNotice(List<HomeNoticeItemBean> notice) {
		this.notice = notice;
	}

	public HomeActivityItemsBean getH618() {
		return h618;
	}

	public void setH618(HomeActivityItemsBean h618) {
		this.h618 = h618;
	}

	public HomeGuideItemBean getGuide() {
		return guide;
	}

	public void setGuide(HomeGuideItemBean guide) {
		this.guide = guide;
	}

}
