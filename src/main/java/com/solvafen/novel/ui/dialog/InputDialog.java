/*
 * Shows a text field in a UIDialog body with confirm and cancel actions and reports what the user
 * typed. The Builder adds the input layout, then registers itself for show and dismiss events. As
 * a result, the soft keyboard opens shortly after the dialog appears and closes when it goes away.
 * Confirm passes the field's current text to OnListener, and cancel passes only the dialog.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.elvivex.base.BaseDialog;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public static final class Builder extends UIDialog.Builder<Builder> implements BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        private final EditText inputView;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.dialog_input);
            inputView = findViewById(R.id.tv_input_message);
            addOnShowListener(this);
            addOnDismissListener(this);
        }

        /**
         * 显示软盘
         */
        private void showKeyboard() {
            getSystemService(InputMethodManager.class).showSoftInput(inputView, 0);
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // 延迟 500ms 弹出软键盘
            postDelayed(this::showKeyboard, 500);
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // 隐藏软键盘
            getSystemService(InputMethodManager.class).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }

        public Builder setText(CharSequence text) {
            inputView.setText(text);
            // Length is read back from the field, so empty text gives 0 and leaves focus alone;
            // text of 5 characters puts the cursor at 5, after the last one.
            int position = inputView.getText().toString().length();
            if (position > 0) {
                // 请求焦点并设置光标位置到最后
                inputView.requestFocus();
                inputView.setSelection(position);
            }
            return this;
        }

        public Builder setHint(CharSequence hint) {
            inputView.setHint(hint);
            return this;
        }

        /**
         * Optional; with no listener both buttons still run showIfAuto but report nothing.
         */
        public Builder setOnListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    showIfAuto();
                    if (listener != null) {
                        // Sends the text as a String, which is empty when nothing was typed.
                        listener.onConfirm(getDialog(), inputView.getText().toString());
                    }
                    break;
                case R.id.tv_ui_cancel:
                    showIfAuto();
                    if (listener != null) {
                        listener.onCancel(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 事件监听
     */
    public interface OnListener {

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);
    }
}
