/*
 * Holds a single int count supplied to the constructor, returned by getCount.
 */
package com.solvafen.novel.event;

//获取更多 事件
public class StackMoreEvent {
    int count;
    public StackMoreEvent(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

}
