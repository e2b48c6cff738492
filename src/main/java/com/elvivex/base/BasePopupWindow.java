/*
 * Pairs a PopupWindow with a Builder base that exposes the popup it holds and dismisses it only if
 * one exists; clicks go to an empty onClick that subclasses override.
 */
package com.elvivex.base;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window made by its Builder.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    public static class Builder<B extends Builder> implements View.OnClickListener {

        private BasePopupWindow popupWindow;

        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onClick(View view) {
        }
    }
}
