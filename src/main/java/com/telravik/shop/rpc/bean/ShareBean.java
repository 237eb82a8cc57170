/*
 * Holds a goods share result: the link in url and a nested GoodsInfoBean with the card's image,
 * title and description.
 */
package com.telravik.shop.rpc.bean;

/**
 * 商品分享（g_token_url）：url 为分享链接，goods_info 为分享卡片内容
 */
public class ShareBean {

	private String url;
	private GoodsInfoBean goods_info;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public GoodsInfoBean getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(GoodsInfoBean goods_info) {
		this.goods_info = goods_info;
	}

	/**
	 * GoodsInfoBean is a static nested class, so a parser can create it without an outer ShareBean
	 * instance. A non-static inner class would need one.
	 */
	public static class GoodsInfoBean {

		private String default_image;
		private String goods_title;
		private String goods_des;

		public String getDefault_image() {
			return default_image;
		}

		public void setDefault_image(String default_image) {
			this.default_image = default_image;
		}

		public String getGoods_title() {
			return goods_title;
		}

		public void setGoods_title(String goods_title) {
			this.goods_title = goods_title;
		}

		public String getGoods_des() {
			return goods_des;
		}

		public void setGoods_des(String goods_des) {
			this.goods_des = goods_des;
		}
	}
}
