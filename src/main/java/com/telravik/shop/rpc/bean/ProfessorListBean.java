/*
 * Holds one page of the assayer list: page and totalPage as ints, plus the JdsListBean rows.
 */
package com.telravik.shop.rpc.bean;

import java.util.List;

/**
 * 鉴定师列表分页
 */
public class ProfessorListBean {

	private int page;
	/**
	 * Both counts are 0 until set, so an unfilled bean reports page 0 of 0.
	 */
	private int totalPage;
	private List<JdsListBean> list;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<JdsListBean> getList() {
		return list;
	}

	public void setList(List<JdsListBean> list) {
		this.list = list;
	}
}
