/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 字符常量
 */
//CHECKSTYLE:OFF
public final class CharConst {

    private CharConst(){}

}
