/*
 * Contains no fields or methods, so an instance holds nothing.
 */
package com.solvafen.novel.bean;

public class StackRoomAdBean {
}
