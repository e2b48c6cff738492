/*
 * Holds one withdrawal record: integer id, coin amount and status code, and a creation time kept
 * as a string.
 */
package com.solvafen.novel.bean;

public class WithDrawRecord {

	private int id;
	private int coin;
	private int status;
	private String created_at;

	public int getCoin() {
		return coin;
	}

	public String getCreatedAt() {
		return created_at;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}
}
