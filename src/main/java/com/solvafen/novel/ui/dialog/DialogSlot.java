/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogSlot {
}
