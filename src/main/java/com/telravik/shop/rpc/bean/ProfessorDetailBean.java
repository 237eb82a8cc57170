/*
 * Pairs one assayer's JdsBean with the list of SellersBean entries for the detail page. Both are
 * null until set.
 */
package com.telravik.shop.rpc.bean;

import java.util.List;

/**
 * 鉴定师详情（jds/info）
 */
public class ProfessorDetailBean {

	private JdsBean jds;
	private List<SellersBean> sellers;

	public JdsBean getJds() {
		return jds;
	}

	public void setJds(JdsBean jds) {
		this.jds = jds;
	}

	public List<SellersBean> getSellers() {
		return sellers;
	}

	public void setSellers(List<SellersBean> sellers) {
		this.sellers = sellers;
	}
}
