/*
 * Shows a full-width dialog pinned to the bottom, with a primary action, a secondary action and a
 * cancel text. The static create method stores the activity and the built dialog, applies the
 * layout and window sizing, and returns the dialog. onCreate runs on first show and calls
 * initViews, which wires the three texts. The two action texts forward to the callback set with
 * setCallBack; cancel dismisses. The dialog also dismisses itself when its window loses focus.
 * Each create call replaces the static fields, so only the latest dialog is tracked.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvafen.novel.R;

public class MessageDetailDialog extends Dialog {
    TextView primaryText;
    TextView secondaryText;
    TextView cancelText;

    DialogCallBack callBack;
    /**
     * Static, so every create call overwrites both fields. initViews and the cancel handler reach
     * the views through instance, not through the receiver.
     */
    static Activity activity;
    static MessageDetailDialog instance;

    public interface DialogCallBack {

        void onPrimaryClick();

        void onSecondaryClick();
    }


    public MessageDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be used instead of the constructor. initViews and onWindowFocusChanged read the static
     * instance, and show needs the static activity to be set.
     */
    public static MessageDetailDialog create(Activity activity) {
        MessageDetailDialog.activity = activity;
        instance = new MessageDetailDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_message_detail);
        // Edits the window's attribute object in place. MATCH_PARENT width plus BOTTOM gravity
        // stretches the dialog across the bottom edge, while WRAP_CONTENT keeps it as tall as its
        // content.
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        return instance;
    }

    private void initViews() {
        // Looks up the views on the static instance, which is this dialog when it came from
        // create. A missing id leaves a null that fails at the setOnClickListener calls below.
        primaryText = (TextView) instance.findViewById(R.id.title);
        secondaryText = (TextView) instance.findViewById(R.id.title2);
        cancelText = (TextView) instance.findViewById(R.id.cancel);

        primaryText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click before setCallBack is simply ignored.
                        if (callBack != null) {
                            callBack.onPrimaryClick();
                        }
                    }
                }
        );

        secondaryText.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onSecondaryClick();
                        }
                    }
                }
        );

        cancelText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses through the static instance. Cancel calls no method on the
                        // callback.
                        instance.dismiss();
                    }
                }
        );


    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set in create and onCreate runs on first show, so the views exist
        // when listeners are attached here.
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // With no instance (create never called), focus changes are ignored.
        if (instance == null) {
            return;
        }
        // Any loss of window focus, for example to another window, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Shows nothing until create has stored an activity.
        if (activity != null) {
            super.show();
        }
    }
}
