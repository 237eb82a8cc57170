/*
 * Holds one recommended seller: an int seller_id, the store_name, headimgurl and about text, and
 * the seller's goods as ProfessorDetailGoodsBean entries.
 */
package com.telravik.shop.rpc.bean;

import java.util.List;

/**
 * 鉴定师推荐的商家
 */
public class SellersBean {

	/**
	 * Seller_id is an int, while goods_id in the goods entries is a string, so matching ids across
	 * the two needs a conversion.
	 */
	private int seller_id;
	private String store_name;
	private String headimgurl;
	private String about;
	private List<ProfessorDetailGoodsBean> goods;

	public int getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public List<ProfessorDetailGoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<ProfessorDetailGoodsBean> goods) {
		this.goods = goods;
	}
}
