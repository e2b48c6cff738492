/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 系统常量
 */
public final class SystemConst {
	private SystemConst() {}

}
