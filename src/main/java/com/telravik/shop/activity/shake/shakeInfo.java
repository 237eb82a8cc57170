/*
 * Holds the shake page's data as plain public fields: description lines, a prize list with one red
 * packet and lists of flash-sale and half-price goods, and three background strings. DialogExplain
 * reads the descriptions and prize list and treats null lists as absent.
 */
package com.telravik.shop.activity.shake;

import java.util.ArrayList;

public class shakeInfo {
	public ArrayList<String> shake_description;
	public goodsList shake_prize_list;
	public shakeBg shake_background;

	class shakeBg {
		public String android_1;
		public String android_2;
		public String android_3;
	}
	class goodsList {
		public redPacket shake_prize_redpacket;
		public ArrayList<goodsMs> shake_prize_ms;
		public ArrayList<goodsHalfoff> shake_prize_halfoff;
	}

	class redPacket {
		public String title;
		public String description;
		public String share_txt;
		public String share_url;
		public String img;
	}

	class goodsMs {
		public String goods_id;
		public String goods_name;
		public String goods_img;
		public String goods_price;
		public String goods_scprice;
		public String mid;
		public String goods_desc;
		public String shakeGoodsType;
		public sellerInfo seller_info;
	}

	class goodsHalfoff {
		public String goods_id;
		public String goods_name;
		public String goods_img;
		public String goods_price;
		public String goods_scprice;
		public String active_id;
		public String discount;
		public String goods_desc;
		public String shakeGoodsType;
		public sellerInfo seller_info;
	}

	/**
	 * Seller data attached to each prize item; DialogExplain copies seller_id and store_name from
	 * it into its own store-page payload.
	 */
	class sellerInfo {
		public String seller_id;
		public String store_name;
		public String icon;
	}
}
