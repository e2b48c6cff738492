/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 基本数据类型
 *
 */
public final class FieldConst {

    private FieldConst(){}

}
