/*
 * Full-width dialog pinned to the bottom edge for editing the nickname. create() builds the dialog
 * and keeps it and the activity in static fields. onCreate then binds the views, fills the field
 * from the user record stored in MMKV under "userInfo", and asks for the soft keyboard after a 200
 * ms delay. Confirm hands the typed text to the callback without closing the dialog. Cancel, or
 * any loss of window focus, dismisses it.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.UserBean;
import com.tencent.mmkv.MMKV;

import java.util.Timer;
import java.util.TimerTask;

public class SetNickDialog extends Dialog {
    /**
     * Receives the confirmed text; while null, tapping confirm does nothing.
     */
    DialogCallBack callback;
    /**
     * Latest dialog made by create(); initViews looks views up on it and cancel dismisses it, so a
     * newer create() call replaces this target.
     */
    static SetNickDialog instance;
    /**
     * show() displays nothing while this is null, that is, before create() has run.
     */
    static Activity currentActivity;

    public SetNickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    TextView cancelView, commitView;
    EditText nicknameInput;

    private void loadNickname() {
        // Expects a user record already stored under "userInfo"; its nickname fills the field.
        UserBean user = MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class);
        nicknameInput.setText(user.getNickname());
        // Puts the cursor after the last character so typing appends; for a five-character
        // nickname the selection becomes 5.
        nicknameInput.setSelection(nicknameInput.length());
    }

    /**
     * Must run before show(): it records the activity that show() checks and sets the content view
     * that onCreate later searches.
     */
    public static SetNickDialog create(Activity activity) {
        currentActivity = activity;
        instance = new SetNickDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_set_nick);
        // The attribute object is changed in place: full width, height fitted to the content, and
        // bottom gravity.
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(true);

        return instance;
    }

    private void initViews() {
        commitView = instance.findViewById(R.id.commit);
        nicknameInput = instance.findViewById(R.id.nickname);
        cancelView = instance.findViewById(R.id.cancel);

        // Focus is requested at once; the keyboard itself is asked for 200 ms later.
        showKeyboard(nicknameInput);

        loadNickname();

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog, so it stays open after confirm.
                if (callback != null) {
                    callback.onConfirm(nicknameInput.getText().toString());
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
            }
        });
    }


    // 延时显示软键盘
    private void showKeyboard(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        // The task runs once, 200 ms later, on the Timer's own background thread rather than the
        // main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }

        }, 200);
    }

    public void setCallBack(DialogCallBack callback) {
        this.callback = callback;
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
        // Ignores focus callbacks when create() has never stored a dialog.
        if (instance == null) {
            return;
        }
        // Any loss of focus, such as another window coming to the front, closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Without a recorded activity the call is silently skipped.
        if(currentActivity != null)
            super.show();
    }

    public interface DialogCallBack {
        /**
         * Receives the field's text exactly as typed, possibly empty.
         */
        void onConfirm(String date);
    }
}
