/*
 * Empty marker type; an instance carries no data, only its class.
 */
package com.solvafen.novel.event;

public class CancelPayEvent {
}
