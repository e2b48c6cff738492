/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package com.solvafen.novel.stub;

public class EmptyStub10 {
    // 空桩类
}
