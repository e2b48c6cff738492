/*
 * Builds a toast-style dialog that shows a type icon and a message, then closes itself after a
 * delay. The builder sets up a layout that cannot be canceled and has no background dim, using the
 * toast animation. It registers itself as its own show listener, so showing the dialog posts the
 * builder as a Runnable that dismisses it duration milliseconds later.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvafen.novel.R;
import com.elvivex.base.BaseDialog;

import app.common.BaseClickHandler;

/**
 * 显示提示
 */
public final class ToastDialog {

    public enum Type {
        /**
         * 完成
         */
        FINISH,
        /**
         * 错误
         */
        ERROR,
        /**
         * 警告
         */
        WARN
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements Runnable, BaseDialog.OnShowListener {

        private final TextView messageView;
        private final ImageView iconView;
        //显示类型
        private Type type = Type.WARN;
        //吐司显示时长
        private int duration = 2000;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_toast);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setBackgroundDimEnabled(false);
            messageView = findViewById(R.id.tv_toast_message);
            iconView = findViewById(R.id.iv_toast_icon);
            setOnShowListener(this);
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // The countdown starts only once the dialog is visible; with the default 2000, the
            // dialog closes about two seconds after it shows.
            postDelayed(this, duration);
        }

        @Override
        public BaseDialog build() {
            if (type == null) {
                // The check reads the field, which starts as WARN, so it fails only if setType was
                // given null, and that call would already have thrown at its switch.
                throw new IllegalArgumentException("The display type must be specified");
            }
            // Reads the text already placed in the view, so setMessage must be called before
            // build; an empty message throws.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.build();
        }

        /**
         * 设置消息
         */
        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * 设置类型
         */
        public Builder setType(Type type) {
            this.type = type;
            // A null type throws a NullPointerException at this switch, after the field has
            // already been set.
            switch (type) {
                case FINISH:
                    iconView.setImageResource(R.drawable.ic_dialog_finish);
                    break;
                case ERROR:
                    iconView.setImageResource(R.drawable.ic_dialog_error);
                    break;
                case WARN:
                    iconView.setImageResource(R.drawable.ic_dialog_warning);
                    break;
            }
            return this;
        }

        @Override
        public void run() {
            // Skips the dismiss if the dialog was already closed before the delay ran out.
            if (true == isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onClick(View view) {
            BaseClickHandler.dispatch(this, view);
        }
    }
}
