/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 常见系统文件目录地址。
 *
 */
public final class PathConst {

    private PathConst(){}

}
