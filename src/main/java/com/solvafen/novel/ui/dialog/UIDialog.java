/*
 * Provides a generic builder for centered dialogs that have a title, cancel and confirm buttons,
 * and a container where callers add their own content views. The type parameter B lets subclasses
 * chain addContent calls and get their own builder type back. Clicks on cancel and confirm go to
 * onClick, which passes them on to BaseClickHandler.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.solvafen.novel.R;
import com.elvivex.base.BaseDialog;
import com.elvivex.base.action.AnimAction;

import app.common.BaseClickHandler;

/**
 * 自定义对话框
 */
public final class UIDialog {

    public static class Builder<B extends Builder>
            extends BaseDialog.Builder<B> {

        private final ViewGroup container;
        private final View line;

        // 为 true 时 showIfAuto 会关闭对话框
        private boolean autoShow = true;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_ui);
            setAnimStyle(AnimAction.ANIM_DIALOG);
            setGravity(Gravity.CENTER);
            container = findViewById(R.id.ll_ui_container);
            TextView titleView = findViewById(R.id.tv_ui_title);
            TextView cancelView = findViewById(R.id.tv_ui_cancel);
            line = findViewById(R.id.v_ui_line);
            TextView confirmView = findViewById(R.id.tv_ui_confirm);
            // Both cancel and confirm clicks reach onClick and are handed to BaseClickHandler.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /**
         * Dismisses the dialog while autoShow keeps its default of true; nothing in this class
         * changes that value.
         */
        public void showIfAuto() {
            if (autoShow == true) {
                dismiss();
            }
        }

        public B addContentLayout(@LayoutRes int layoutId) {
            // Inflates against the container so the view gets its layout parameters, but does not
            // attach it; addContent adds it.
            return addContent(LayoutInflater.from(getContext()).inflate(layoutId, container, false));
        }

        public B addContent(View contentView) {
            // Inserts at index 1, so the container must already hold a child or addView throws.
            // Each call takes index 1, so content added later sits before content added earlier.
            container.addView(contentView, 1);
            return (B) this;
        }

        @Override
        public void onClick(View view) {
            BaseClickHandler.dispatch(this, view);
        }
    }
}
