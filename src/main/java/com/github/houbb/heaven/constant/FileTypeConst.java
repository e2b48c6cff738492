/*
 * Groups three empty static nested classes, Image, Compress and Glob, under a final outer class.
 * Every class here has only a private constructor, so none can be instantiated from outside this
 * file.
 */
package com.github.houbb.heaven.constant;

/**
 * 文件类型
 */
public final class FileTypeConst {

    private FileTypeConst() {
    }

    // Image
    public static class Image {
        private Image() {
        }

    }

    // Compress
    public static class Compress {
        private Compress() {
        }

    }

    // glob file
    public static class Glob {
        private Glob() {
        }

    }

}
