/*
 * Holds the current coin balance, its money value as a double, and a list of withdrawal options
 * pairing a coin amount with a money string.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class WithdrawInfo {

	private int coin;
	/**
	 * Stored as a double, while each option's money value below stays a string.
	 */
	private double coin_rmb;
	private List<CoinListBean> coin_list;

	public int getCoin() {
		return coin;
	}

	public List<CoinListBean> getCoinList() {
		return coin_list;
	}

	public double getCoinRmb() {
		return coin_rmb;
	}

	public static class CoinListBean {

		private int coin;
		/**
		 * Kept as text, so any arithmetic needs the caller to parse it first.
		 */
		private String rmb;

		public int getCoin() {
			return coin;
		}

		public String getRmb() {
			return rmb;
		}
	}
}
