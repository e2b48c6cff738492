package com.solvafen.novel.treader.dialog;

/**
 * Marks the local reader's setting dialogs.
 */
public interface BaseDialog {
}
