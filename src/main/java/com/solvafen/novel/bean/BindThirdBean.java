/*
 * Declares an empty public class that has no fields or methods.
 */
package com.solvafen.novel.bean;

public class BindThirdBean {}
