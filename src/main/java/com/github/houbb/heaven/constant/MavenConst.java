/*
 * Holds no constants; the private constructor and final modifier stop instantiation and
 * subclassing.
 */
package com.github.houbb.heaven.constant;

/**
 * Maven 常量
 */
public final class MavenConst {

    private MavenConst() {
    }

}
