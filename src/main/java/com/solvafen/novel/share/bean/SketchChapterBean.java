/*
 * Declares an empty class with no fields, methods or state to carry.
 */
package com.solvafen.novel.share.bean;

public class SketchChapterBean {
}
