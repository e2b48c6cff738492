/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.solvafen.novel.ui.dialog;

public final class DialogMarker {
}
