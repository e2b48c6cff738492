/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 自定义常量
 *
 */
//CHECKSTYLE:OFF
public final class PunctuationConst {

	private PunctuationConst(){}

}
