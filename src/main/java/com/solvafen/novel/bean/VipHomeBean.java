/*
 * Holds the VIP home page data: a list of purchasable packages, two payment switch strings and a
 * list of privileges, each with title and image. The nested package type carries a selection flag
 * that callers may set, and a display price built from the raw price string.
 */
package com.solvafen.novel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipHomeBean {

	/**
	 * Gson maps the JSON key "package" onto this field, because package is a Java keyword and
	 * cannot be used as a field name.
	 */
	@SerializedName("package")
	private List<PackageBean> packageX;
	/**
	 * Both switch values stay raw strings; nothing here turns them into booleans.
	 */
	private String alipay_switch;
	private String wxpay_switch;
	private List<VipPrivilegeBean> vip_privilege;

	public List<PackageBean> getPackageX() {
		return packageX;
	}

	public String getAlipaySwitch() {
		return alipay_switch;
	}

	public String getWxpaySwitch() {
		return wxpay_switch;
	}

	public List<VipPrivilegeBean> getVipPrivilege() {
		return vip_privilege;
	}

	public static class PackageBean {

		private int id;
		private int sday;
		private int day;
		private String price;
		private String original_price;
		/**
		 * The only mutable field, so a list of packages can track which one is chosen through
		 * setSelect.
		 */
		private boolean isSelect;

		public int getDay() {
			return day;
		}

		public int getId() {
			return id;
		}

		public String getOriginalPrice() {
			return original_price;
		}

		/**
		 * Concatenates a dollar sign before the stored text, so "9.99" becomes "$9.99", and a null
		 * price becomes "$null".
		 */
		public String getDisplayPrice() {
			return "$" + price;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public int getSday() {
			return sday;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}

	public static class VipPrivilegeBean {

		private String title;
		private String image;

		public String getImage() {
			return image;
		}

		public String getTitle() {
			return title;
		}
	}
}
