/*
 * Full-width dialog pinned to the bottom edge, offering two choices and a cancel button. create()
 * builds the dialog and stores it and the activity in static fields. onCreate binds the three
 * views, and each choice is reported to the callback as a boolean. Choosing does not close the
 * dialog; only cancel or a loss of window focus dismisses it. show() does nothing until create()
 * has recorded an activity.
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

public class SexDialog extends Dialog {
    DialogCallBack callback;

    /**
     * Replaced on each create() call; cancel dismisses whichever dialog this holds at that moment.
     */
    static SexDialog instance;
    static Activity currentActivity;

    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    TextView boyView, girlView, cancelView;

    /**
     * Call before show(): the content view set here is the one initViews searches during onCreate.
     */
    public static SexDialog create(Activity activity) {
        currentActivity = activity;
        instance = new SexDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_sex);
        WindowManager.LayoutParams layoutParams = instance.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // A touch outside the window cancels the dialog.
        instance.setCanceledOnTouchOutside(true);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(true);

        return instance;
    }

    private void initViews() {
        boyView = instance.findViewById(R.id.boy);
        girlView = instance.findViewById(R.id.girl);
        cancelView = instance.findViewById(R.id.cancel);

        boyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The boy view reports true and the girl view false; the dialog remains
                    // visible afterwards.
                    callback.onSelected(true);
                }
            }
        });

        girlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(false);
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
        // Ignores focus changes when create() has never stored a dialog.
        if (instance == null) {
            return;
        }
        // Losing focus to any other window dismisses the dialog.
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
        /**
         * Called once per tap; since the dialog stays open, repeated taps call it again.
         */
        void onSelected(boolean isBoy);
    }
}
