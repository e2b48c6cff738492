/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 文件操作常量
 *
 */
public final class FileOptionConst {

    private FileOptionConst(){}

}
