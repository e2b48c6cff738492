/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * JavaDoc 文档常量
 *
 */
public final class JavaDocConst {

    private JavaDocConst() {
    }

}
