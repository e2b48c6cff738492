/*
 * Reports a tap on a list row, with its item and position.
 */
package com.solvafen.novel.interfaces;

public interface OnItemClickListener<T> {

    void onItemClick(T bean, int position);
}
