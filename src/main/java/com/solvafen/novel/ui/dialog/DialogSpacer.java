/*
 * Declares an empty final class with no members of any kind.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogSpacer {
}
