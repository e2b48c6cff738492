/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogBlank {
}
