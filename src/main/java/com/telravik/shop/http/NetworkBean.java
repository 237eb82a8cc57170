/*
 * Holds plain response models whose public fields match the JSON keys of server payloads, such as
 * the category sample below. Most of them override toString to delegate to Utils.logObject.
 */
package com.telravik.shop.http;

import java.util.List;

public class NetworkBean {

	public static class UpdateBean {

		/**
		 * Array of entries, each holding one url, next to an integer version.
		 */
		public UpdateUrlBean[] data;
		public int version;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	public static class UpdateUrlBean {
		public String url;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	public static class FFFBean {
		/**
		 * Prices, stock and counts are typed as String, so callers must parse them before any
		 * arithmetic.
		 */
		public String goods_title;
		public String defalut_image_id;
		public String goodsNowStock;
		public String scPrice;
		public String wlPrice;
		public String goods_des;
		public String goods_id;
		public String image_id;
		public String goods_name;
		public String Price;
		public String sale;
		public String view;
		public String type;
		public String description;
		public String thumbnail_m;
		public String thumbnail_s;
		/**
		 * Each ImgBean repeats goods_id and image_id next to its two thumbnail sizes.
		 */
		public List<ImgBean> img;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	public static class ImgBean {
		public String goods_id;
		public String image_id;
		public String thumbnail_m;
		public String thumbnail_s;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	/**
	 * Has no toString override; cgoodsId is a String while pgoodsId is an int.
	 */
	public static class AddToBuy {
		public String cgoodsId;
		public int num;
		public int pgoodsId;
	}

	public static class Page {
		public int currentPage;
		public int pageCount;
	}

	public static class UserInfoW {

		public String id;
		public String affiliate;
		public String birthday;
		public String nickname;
		public String sex;
		public String img_s;
		public String img_m;
		public String province;
		public String city;
		public String country;
		public String addtime;
		public String updatetime;
		/**
		 * code and msg sit beside the profile fields, so one object carries both the status and
		 * the user data.
		 */
		public int code;
		public String msg;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	// {"list":[{"id":"1","img":"2a13965a27584d31b7ba4b4e7d8cf069.png","name":"手机通讯","p_id":"0","cat_id":"8153537688189772544"},
	// {"id":"1","img":"2a13965a27584d31b7ba4b4e7d8cf069.png","name":"手机通讯",
	// "p_id":"0","cat_id":"8153537688189772544"},{"id":"2","img":"ababf34413074b50ac9903ce70d21af0.png",
	// "name":"手机配件","p_id":"0","cat_id":"8153537688189772545"}],"code":"0","msg":"成功"}

	public static class TypeMsg {
		/**
		 * code is a String here, "0" with msg 成功 in the sample, whereas UserInfoW.code is an int.
		 */
		public String code;
		public TypeBean[] list;
		public String msg;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	public static class TypeBean {
		/**
		 * "cat_id": "8153537688189772544", "name": "手机通讯", "id": "1",
		 * "img": "2a13965a27584d31b7ba4b4e7d8cf069.png", "p_id": "0"
		 */

		public String cat_id;
		public String name;
		public String id;
		public String img;
		public String p_id;
		/**
		 * Top-level categories carry their own banners and a list of subcategories as TypeBeanS.
		 */
		public banner[] banner;
		public TypeBeanS[] list;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	/**
	 * Named in lower case and referenced by that name from TypeBean.banner.
	 */
	public static class banner {
		/*
		 * "banner": [{"url": "www.baidu.com", "img":
		 * "Uploads/20160812/57ad143fe1abd.png", "title": "aaa"
		 */

		public String url;
		public String img;
		public String title;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}

	/**
	 * Subcategory entry whose p_id points at the parent TypeBean's id, as the sample's p_id "1"
	 * matching id "1" shows.
	 */
	public static class TypeBeanS {
		/*
		 * "id": "29", "img": "e7796b2429e7af5ee87a52b392fc7408.png", "name":
		 * "测试143", "p_id": "1", "cat_id": "8153915222919954433"
		 */
		public String id;
		public String img;
		public String name;
		public String p_id;
		public String cat_id;

		@Override
		public String toString() {
			return Utils.logObject(this);
		}
	}
}
