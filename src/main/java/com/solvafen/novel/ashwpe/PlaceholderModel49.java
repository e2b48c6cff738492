/*
 * Holds no data or behavior; only the methods inherited from Object are available.
 */
package com.solvafen.novel.ashwpe;

public class PlaceholderModel49 {
}
