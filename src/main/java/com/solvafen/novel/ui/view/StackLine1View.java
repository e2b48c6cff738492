/*
 * Declares a RelativeLayout subclass whose only constructor is protected and passes null as its
 * context.
 */
package com.solvafen.novel.ui.view;

import android.widget.RelativeLayout;

public class StackLine1View extends RelativeLayout {

    protected StackLine1View() {
        super(null);
    }
}
