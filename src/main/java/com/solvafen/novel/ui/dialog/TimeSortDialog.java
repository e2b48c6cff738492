/*
 * Full-width dialog pinned to the bottom edge, with two sort choices and a cancel button. create()
 * builds the dialog and records it and the activity in static fields. onCreate binds the buttons
 * so that each choice calls its own callback method. Cancel, or any loss of window focus,
 * dismisses the dialog, while picking a choice leaves it open.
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

public class TimeSortDialog extends Dialog {
    /**
     * While null, both sort choices have no effect.
     */
    DialogCallBack callback;
    /**
     * Overwritten by every create() call; cancel dismisses whatever dialog this holds at the time
     * of the tap.
     */
    static TimeSortDialog instance;
    TextView updateTimeView, readTimeView, cancelView;


    public TimeSortDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * show() only checks this for null.
     */
    static Activity currentActivity;

    /**
     * Call before show(); onCreate later looks up the buttons in the content view set here.
     */
    public static TimeSortDialog create(Activity activity) {
        currentActivity = activity;
        instance = new TimeSortDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_time_sort);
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
        updateTimeView = instance.findViewById(R.id.time_update);
        readTimeView = instance.findViewById(R.id.time_read);
        cancelView = instance.findViewById(R.id.cancel);

        updateTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Nothing here closes the dialog, so it stays visible after either choice.
                    callback.onSortByUpdate();
                }
            }
        });

        readTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSortByRead();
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
        // Returns early when no dialog has been created yet.
        if (instance == null) {
            return;
        }
        // Losing focus to any other window closes the dialog.
        if (!hasFocus) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Ignored until create() has stored an activity.
        if(currentActivity != null)
            super.show();
    }

    public interface DialogCallBack {
        /**
         * Each method is called once per tap on its own view and takes no argument.
         */
        void onSortByUpdate();
        void onSortByRead();
    }
}
