/*
 * Deprecated and empty; its private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

//CHECKSTYLE:OFF
/**
 * 数学常量
 *
 */
@Deprecated
public final class MathConst {

    private MathConst() {
    }

}
