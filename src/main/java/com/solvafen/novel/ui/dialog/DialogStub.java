/*
 * Declares an empty final class that has no fields or methods.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogStub {
}
