/*
 * Holds the home screen sections banner, icon, frame, h618, guide, jds and notice: the same set as
 * HomeBean without its assayer. It has no SerializedName annotations, so under Gson's default
 * naming each field matches a key equal to its name. That way icon lines up with the key that
 * HomeBean maps onto categoryList.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.HomeActivityItemsBean;
import com.telravik.shop.rpc.bean.item.HomeGuideItemBean;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.telravik.shop.rpc.bean.item.HomeNoticeItemBean;

import java.util.List;

public class HomeNewBean {

	private HomeBannerBean banner;
	/**
	 * Elements are HomeCategoryBean, the same type HomeBean keeps in categoryList, so code written
	 * for one list can take the other.
	 */
	private List<HomeCategoryBean> icon;
	private List<HomeFrameBean> frame;
	private HomeActivityItemsBean h618;
	private HomeGuideItemBean guide;
	private List<HomeJdsItemBean> jds;
	/**
	 * Every field stays null until set, and each setter keeps the caller's reference without
	 * copying it.
	 */
	private List<HomeNoticeItemBean> notice;

	public HomeBannerBean getBanner() {
		return banner;
	}

	public void setBanner(HomeBannerBean banner) {
		this.banner = banner;
	}

	public List<HomeCategoryBean> getIcon() {
		return icon;
	}

	public void setIcon(List<HomeCategoryBean> icon) {
		this.icon = icon;
	}

	public List<HomeFrameBean> getFrame() {
		return frame;
	}

	public void setFrame(List<HomeFrameBean> frame) {
		this.frame = frame;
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

	public List<HomeJdsItemBean> getJds() {
		return jds;
	}

	public void setJds(List<HomeJdsItemBean> jds) {
		this.jds = jds;
	}

	public List<HomeNoticeItemBean> getNotice() {
		return notice;
	}

	public void setNotice(List<HomeNoticeItemBean> notice) {
		this.notice = notice;
	}

}
