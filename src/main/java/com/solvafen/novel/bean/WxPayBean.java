/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.solvafen.novel.bean;

public class WxPayBean {
}
