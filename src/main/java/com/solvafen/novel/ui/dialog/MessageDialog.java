/*
 * Builds a message dialog on top of UIDialog's confirm and cancel frame. The constructor adds the
 * message layout. setMessage, setListener and setLinkEnabled only record state. create applies
 * link handling and refuses to build when the message text is empty. Taps on the confirm and
 * cancel views are routed by id to the listener with the built dialog.
 */
package com.solvafen.novel.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.SingleClick;
import com.elvivex.base.BaseDialog;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    public interface OnListener {
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final TextView messageText;
        private OnListener listener;

        /**
         * When true, create makes links in the message tappable and aligns the text to the start.
         */
        private boolean linkEnabled = false;

        public Builder(Context context) {
            super(context);
            addContentLayout(R.layout.dialog_message);
            messageText = findViewById(R.id.tv_message_message);
        }

        @Override
        public BaseDialog create() {

            // Applied at create time, so setLinkEnabled and setMessage may be called in any order
            // before it.
            if(linkEnabled){
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                messageText.setGravity(Gravity.START);
            }


            // Building with no setMessage call, or with an empty message, throws
            // IllegalArgumentException instead of returning a dialog.
            if ("".equals(messageText.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");

            }
            return super.create();
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessage( CharSequence id) {
            messageText.setText(id);
            return this;
        }

        public Builder setLinkEnabled(boolean linkEnabled) {
            this.linkEnabled = linkEnabled;
            return this;
        }

        /**
         * Routes by view id. The confirm and cancel ids each run showIfAuto and then the matching
         * listener method with the built dialog. Other ids do nothing, and a null listener only
         * skips the callback.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_ui_confirm:
                    showIfAuto();
                    if (listener != null) {
                        listener.onConfirm(getDialog());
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
}
