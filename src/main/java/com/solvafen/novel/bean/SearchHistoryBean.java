/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.solvafen.novel.bean;

public  class SearchHistoryBean {
}
