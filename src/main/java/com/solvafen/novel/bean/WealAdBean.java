/*
 * Holds a single integer count, read through its only getter.
 */
package com.solvafen.novel.bean;

public class WealAdBean {

	private int times;

	public int getTimes() {
		return times;
	}
}
