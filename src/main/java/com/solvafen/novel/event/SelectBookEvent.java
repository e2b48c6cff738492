/*
 * Carries one int position, fixed at construction and read back through getPosition.
 */
package com.solvafen.novel.event;

public class SelectBookEvent {
    int position;

    public SelectBookEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
