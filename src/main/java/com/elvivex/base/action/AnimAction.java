package com.elvivex.base.action;

import com.solvafen.novel.R;

/**
 * Window animation styles for dialogs and popups.
 */
public interface AnimAction {

    int ANIM_DEFAULT = -1;

    int ANIM_EMPTY = 0;

    /**
     * The AppCompat dialog enter and exit animation style.
     */
    int ANIM_DIALOG = R.style.Animation_AppCompat_Dialog;
}
