/*
 * Holds one withdrawal detail: a money amount as a string, integer status and type codes, and a
 * creation time string.
 */
package com.solvafen.novel.bean;

public class WithdrawDetailBean {

	private String money;
	private int status;
	private int type;
	private String created_at;

	public String getCreatedAt() {
		return created_at;
	}

	public String getMoney() {
		return money;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}
}
