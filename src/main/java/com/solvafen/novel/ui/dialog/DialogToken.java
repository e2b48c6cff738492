/*
 * Declares an empty final class with no state and no methods.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogToken {
}
