/*
 * Centred dialog that shows two texts, each followed by the coin name from ConfigManager. create()
 * builds it and stores it and the activity in static fields, and the two setters write their text
 * into it. A tap on the lingcoin view passes that view's displayed text to the callback. It closes
 * when its window loses focus, and show() does nothing before create().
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

import app.coin.ConfigManager;

public class SignSuccessDialog extends Dialog {
    DialogCallBack callback;

    /**
     * Latest dialog from create(); both setters write into this object and return it, whichever
     * dialog they are called on.
     */
    static SignSuccessDialog instance;
    static Activity currentActivity;

    public SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    TextView coinView, lingcoinView;

    /**
     * The setters depend on the content view set here, so call them only after create().
     */
    public static SignSuccessDialog create(Activity activity) {
        currentActivity = activity;
        instance = new SignSuccessDialog(activity, R.style.dialog);
        instance.setContentView(R.layout.dialog_sign_success);
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This dialog is centred rather than pinned to the bottom edge.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(true);

        return instance;
    }

    private void initViews() {
        lingcoinView = instance.findViewById(R.id.lingcoin);
        coinView = instance.findViewById(R.id.coin);

        lingcoinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the full displayed text, including the prefix and coin name added by
                    // setLingcoinText, not the number alone.
                    callback.onLingcoinClick(lingcoinView.getText().toString());
                }
            }
        });
    }

    public void setCallBack(DialogCallBack callback) {
        this.callback = callback;
    }

    public SignSuccessDialog setLingcoinText(String text) {
        // Looks the view up itself, so the setter also works before onCreate has run initViews.
        lingcoinView = instance.findViewById(R.id.lingcoin);
        // For example, with text "50" the view shows the fixed prefix, then 50, then the coin
        // name.
        lingcoinView.setText("看视频在领" + text + ConfigManager.getInstance().getCoinName());
        return instance;

    }

    public SignSuccessDialog setCoinText(String text) {
        coinView = instance.findViewById(R.id.coin);
        // The configured coin name is appended directly after the given text.
        coinView.setText(text + ConfigManager.getInstance().getCoinName());
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Nothing to close when create() has not run.
        if (instance == null) {
            return;
        }
        // Any loss of focus dismisses the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {
        if(currentActivity != null)
            super.show();
    }

    public interface DialogCallBack {
        void onLingcoinClick(String text);
    }
}
