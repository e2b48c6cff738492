/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogReserve {
}
