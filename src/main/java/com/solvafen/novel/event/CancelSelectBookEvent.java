/*
 * Marker type with no fields; its class alone identifies the signal.
 */
package com.solvafen.novel.event;

public class CancelSelectBookEvent {
    //用来取消选中的book
}
