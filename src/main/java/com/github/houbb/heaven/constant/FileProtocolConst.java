/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * 文件协议常量信息
 *
 */
public final class FileProtocolConst {

    private FileProtocolConst(){}

}
