/*
 * Builds a centered tip dialog with a title, a message and submit and cancel buttons through the
 * static create call, which stores the newest dialog and its activity in shared static fields. The
 * setters, click handlers and focus handler work on that stored instance rather than on the object
 * they are called on, so each later create changes their target. Setters look views up on demand
 * because they may run before onCreate wires the buttons. Cancel dismisses and then notifies its
 * listener; submit only notifies.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.solvafen.novel.R;


public class TipDialog extends Dialog {

    public interface DialogCallBack {
        void onSubmit();
    }

    public interface DialogCancelCallBack {
        void onCancel();
    }

    DialogCallBack callBack;
    DialogCancelCallBack cancelCallBack;
    /**
     * Shared by every TipDialog; create sets it, and the setters, listeners and focus handler all
     * read it.
     */
    static TipDialog instance;
    /**
     * Set by create; show does nothing while this is null.
     */
    static Activity activity;
    View line1;
    View line2;
    TextView submitView;
    TextView cancelView;
    TextView titleView;

    /**
     * Uses the dialog style and the dialog_tip layout, asks for full width and wrapped height, and
     * lets a touch outside cancel the dialog.
     */
    public static TipDialog create(Activity activity) {

        TipDialog.activity = activity;
        instance = new TipDialog(activity, R.style.dialog);
        instance.setContentView(R.layout.dialog_tip);

        Window window = instance.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);

        return instance;
    }

    /**
     * Runs from onCreate, so the button listeners exist only once the dialog has been created.
     */
    private void initViews() {

        CardView card = instance.findViewById(R.id.layout);
        titleView = instance.findViewById(R.id.title);
        line1 = instance.findViewById(R.id.line1);
        line2 = instance.findViewById(R.id.line2);
        submitView = instance.findViewById(R.id.submit);
        cancelView = instance.findViewById(R.id.cancel);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not dismiss, so its listener must close the dialog if that is
                // wanted.
                if (callBack != null) callBack.onSubmit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                instance.dismiss();
                if (cancelCallBack != null) cancelCallBack.onCancel();
            }
        });
    }

    public void setCancelText(String cancelText) {
        // Looked up here too because this may run before onCreate; create has already set the
        // layout, so the view can be found.
        if (cancelView == null) cancelView = instance.findViewById(R.id.cancel);
        // Null or empty text hides the button instead of showing it blank.
        if (TextUtils.isEmpty(cancelText)) cancelView.setVisibility(View.GONE);
        else cancelView.setText(cancelText);
    }

    public void setCancelListener(DialogCancelCallBack cb) {
        cancelCallBack = cb;
    }

    /**
     * Returns the shared instance so calls can be chained.
     */
    public TipDialog setMessage(String msg) {
        ((TextView) instance.findViewById(R.id.message)).setText(msg);
        return instance;
    }

    public void setSubmitListener(DialogCallBack cb) {
        callBack = cb;
    }

    public void setSubmitText(String msg) {
        if (submitView == null) submitView = instance.findViewById(R.id.submit);
        if (TextUtils.isEmpty(msg)) submitView.setVisibility(View.GONE);
        else submitView.setText(msg);
    }

    public void setTitleText(String title) {
        if (titleView == null) titleView = instance.findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onWindowFocusChanged(boolean isOnWindowFoucs) {
        if (instance == null) return;
        // Losing window focus, for example to another window, closes the dialog.
        if (!isOnWindowFoucs) dismiss();
    }

    @Override
    public void show() {
        if (activity != null) {
            super.show();
        }
    }
}
