/*
 * Shows a centered two-button prompt built from dialog_tip, whose title and button labels are set
 * in onCreate. Submit only forwards to the callback with an empty value and leaves dismissal to
 * the caller. Cancel dismisses and then calls onCancel. A touch outside also closes the dialog,
 * and no callback method runs then.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvafen.novel.R;

/**
 * Asks whether to put the book on the shelf. Submit leaves the dialog open (the caller dismisses
 * it once the book is added); cancel closes it first.
 */
public class AddShelveDialog extends Dialog {

    /**
     * Callers override onSubmit, or onConfirm (which onSubmit forwards to), and onCancel.
     */
    public abstract static class DialogCallBack {
        /**
         * Forwarding by default lets a subclass that overrides only onConfirm still react to the
         * submit button.
         */
        public void onSubmit(String val) {
            onConfirm(val);
        }

        public void onConfirm(String val) {
        }

        public void onCancel() {
        }
    }

    /**
     * This may stay null; both buttons check it before calling.
     */
    DialogCallBack callBack;

    public AddShelveDialog(Context context, int theme) {
        super(context, theme);
    }

    public static AddShelveDialog create(Activity activity) {
        AddShelveDialog dialog = new AddShelveDialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tip);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("喜歡這本書就加入書架吧");
        TextView submit = findViewById(R.id.submit);
        TextView cancel = findViewById(R.id.cancel);
        submit.setText("加入書架");
        cancel.setText("取消");
        submit.setOnClickListener(v -> {
            // This always passes an empty string; the value parameter carries nothing from this
            // dialog.
            if (callBack != null) callBack.onSubmit("");
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onCancel();
        });
    }
}
