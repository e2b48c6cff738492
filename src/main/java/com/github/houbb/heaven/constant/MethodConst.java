/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 类方法常量
 *
 */
public final class MethodConst {

	private MethodConst(){}
	
}
