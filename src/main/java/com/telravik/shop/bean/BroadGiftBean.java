/*
 * Mutable holder for one gift entry: a cached bitmap with its image name, plus a sort value,
 * score, title and type, each exposed through a getter and setter.
 */
package com.telravik.shop.bean;

import android.graphics.Bitmap;

public class BroadGiftBean {
	/**
	 * Holds the Bitmap object itself, so the image stays in memory for as long as this bean is
	 * reachable.
	 */
	private Bitmap img_bit; // 缓存的图片
	private int gift_sorts;

	public int getGift_sorts() {
		return gift_sorts;
	}

	public void setGift_sorts(int gift_sorts) {
		this.gift_sorts = gift_sorts;
	}

	public Bitmap getImg_bit() {
		return img_bit;
	}

	public void setImg_bit(Bitmap img_bit) {
		this.img_bit = img_bit;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public int getGift_score() {
		return gift_score;
	}

	public void setGift_score(int gift_score) {
		this.gift_score = gift_score;
	}

	public String getGift_tit() {
		return gift_tit;
	}

	public void setGift_tit(String gift_tit) {
		this.gift_tit = gift_tit;
	}

	public int getGift_type() {
		return gift_type;
	}

	public void setGift_type(int gift_type) {
		this.gift_type = gift_type;
	}

	/**
	 * These fields are declared after the accessors, which Java allows, so the getters and setters
	 * above read and write them.
	 */
	private String img_name;// 图片名称
	private int gift_score;// 礼物的积分
	private String gift_tit;// 礼物的名字
	private int gift_type;

}
