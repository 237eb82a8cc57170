/*
 * Holds one of the user's own reviews. It keeps the ids linking the review to its order and goods
 * (order_sn, g_id, p_id, comment_id), the goods img and goods_name, and the star, addtime and body
 * as strings. It also has two nested lists: imgs for attached pictures and replys for replies.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.MyCommentImgsBean;
import com.telravik.shop.rpc.bean.item.MyCommentResultReplysBean;

import java.util.List;

/**
 * 我的评价
 */
public class MyCommentResultBean {

	private String order_sn;
	private String g_id;
	private String comment_id;
	private String p_id;
	private String img;
	private String goods_name;
	/**
	 * Star is a string, not a number. Using it as a count needs parsing, and Integer.parseInt
	 * throws NumberFormatException on blank or non-numeric text.
	 */
	private String star;
	private String addtime;
	private String body;
	/**
	 * Both lists are null until set. The setters keep the passed reference, so a later change to
	 * that list also changes this bean.
	 */
	private List<MyCommentImgsBean> imgs;
	private List<MyCommentResultReplysBean> replys;

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<MyCommentImgsBean> getImgs() {
		return imgs;
	}

	public void setImgs(List<MyCommentImgsBean> imgs) {
		this.imgs = imgs;
	}

	public List<MyCommentResultReplysBean> getReplys() {
		return replys;
	}

	public void setReplys(List<MyCommentResultReplysBean> replys) {
		this.replys = replys;
	}
}
