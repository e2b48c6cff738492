/*
 * Builds a small wait dialog from the dialog_wait layout that the user cannot cancel. It has no
 * background dim, uses the toast animation and wraps its width to its content. Clicks are passed
 * to BaseClickHandler.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvafen.novel.R;
import com.elvivex.base.BaseDialog;

import app.common.BaseClickHandler;

/**
 * 等待提示显示
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setBackgroundDimEnabled(false);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView messageView = findViewById(R.id.tv_wait_message);
        }

        @Override
        public void onClick(View view) {
            BaseClickHandler.dispatch(this, view);
        }
    }
}
