/*
 * Holds an access token, its token type and an integer id, each exposed only through a getter.
 */
package com.solvafen.novel.bean;

public class UserInfoBean {

	private String access_token;
	private String token_type;
	private int id;

	public String getAccessToken() {
		return access_token;
	}

	public int getId() {
		return id;
	}

	public String getTokenType() {
		return token_type;
	}
}
