/*
 * Live top-up response: list holds the amount tiers and payments holds the pay channels. Both
 * nested types carry a selected flag with a setter, defaulting to false, so selection state lives
 * on the same objects as the decoded data.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 直播充值：可选的充值档位（list）、支付方式（payments）与当前余额
 */
public class RechargeGiftBean {

	private int code;
	private String msg;
	/**
	 * Balance kept as a String, not a number.
	 */
	private String user_money;
	private List<ListBean> list;
	private List<PaymentsBean> payments;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getUser_money() {
		return user_money;
	}

	public List<ListBean> getList() {
		return list;
	}

	public List<PaymentsBean> getPayments() {
		return payments;
	}

	/**
	 * 充值档位：gift_money 为金额，number 为默认数量
	 */
	public static class ListBean {

		private String id;
		private String gift_name;
		private String gift_money;
		/**
		 * The default quantity from the response. setNumber overwrites it in place, so the
		 * original value is lost once it changes.
		 */
		private int number;
		/**
		 * Starts false unless decoding sets it. Nothing here keeps only one tier selected, so a
		 * caller must clear the others itself.
		 */
		private boolean selected;

		public String getId() {
			return id;
		}

		public String getGift_name() {
			return gift_name;
		}

		public String getGift_money() {
			return gift_money;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * 支付方式：payway 为渠道标识
	 */
	public static class PaymentsBean {

		private String payname;
		private String payimg;
		private String paydes;
		private String payway;
		/**
		 * Same as the tier flag: clearing the other channels when one is picked is left to the
		 * caller.
		 */
		private boolean selected;

		public String getPayname() {
			return payname;
		}

		public String getPayimg() {
			return payimg;
		}

		public String getPaydes() {
			return paydes;
		}

		public String getPayway() {
			return payway;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
