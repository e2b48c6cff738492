/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

//CHECKSTYLE:OFF
public final class CharsetConst {

    private CharsetConst(){}

}
