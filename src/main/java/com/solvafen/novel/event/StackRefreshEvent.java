/*
 * Holds one int position given at construction; getPosition returns it unchanged, unchecked.
 */
package com.solvafen.novel.event;

//刷新事件
public class StackRefreshEvent {
    int position;
    public StackRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
