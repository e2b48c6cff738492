/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 注解常量
 *
 */
public final class AnnotationConst {

    private AnnotationConst(){}

}
