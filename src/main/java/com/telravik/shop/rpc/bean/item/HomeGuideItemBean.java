/*
 * Groups four HomeGuideItemContentBean entries, one per guide slot on the home page, behind plain
 * getters and setters with no other logic. Each entry stays null until its setter runs or a parser
 * fills it.
 */
package com.telravik.shop.rpc.bean.item;

import com.telravik.shop.rpc.bean.item.entity.HomeGuideItemContentBean;

/**
 * 首页不同活动的引导
 */


public class HomeGuideItemBean {

	//限时抢购
	private HomeGuideItemContentBean xsqg;

	//每日新品
	private HomeGuideItemContentBean mrxp;

	private HomeGuideItemContentBean yymg;

	private HomeGuideItemContentBean sbjf;

	public HomeGuideItemContentBean getXsqg() {
		return xsqg;
	}


	public void setXsqg(HomeGuideItemContentBean xsqg) {
		this.xsqg = xsqg;
	}

	public HomeGuideItemContentBean getMrxp() {
		return mrxp;
	}

	public void setMrxp(HomeGuideItemContentBean mrxp) {
		this.mrxp = mrxp;
	}

	public HomeGuideItemContentBean getYymg() {
		return yymg;
	}

	public void setYymg(HomeGuideItemContentBean yymg) {
		this.yymg = yymg;
	}

	public HomeGuideItemContentBean getSbjf() {
		return sbjf;
	}

	public void setSbjf(HomeGuideItemContentBean sbjf) {
		this.sbjf = sbjf;
	}

}
