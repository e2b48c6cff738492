package com.solvafen.novel.treader.dialog;

import android.view.MotionEvent;
import android.view.View;

//Class that responds to touch events which should dismiss both the primary and secondary popups

class DismissOnTouchListener implements View.OnTouchListener {
    ReadSettingDialog dialog;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (dialog.isPopupShowing()) {
            dialog.dismissPopups();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
