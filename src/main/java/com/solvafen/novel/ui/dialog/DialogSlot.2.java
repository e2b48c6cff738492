package com.solvafen.novel.ui.dialog;

/**
 * Empty final class with no members, state or behaviour.
 */
public final class DialogSlot {
}
