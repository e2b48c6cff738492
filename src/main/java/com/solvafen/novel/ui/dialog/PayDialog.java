/*
 * Shows a full-width payment dialog pinned to the bottom, with up to two option buttons. The
 * static create method stores the activity and two visibility flags, builds the dialog with the
 * pay layout and window sizing, and returns it. onCreate runs on first show and calls initViews,
 * which hides unwanted options and wires both buttons to the callback. Focus changes are
 * deliberately ignored. Each create call replaces all the static fields.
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

public class PayDialog extends Dialog {
    TextView firstOption;
    TextView secondOption;
    DialogCallBack callBack;
    static Activity activity;
    static PayDialog instance;
    /**
     * Written by create and read once in initViews to show or hide each option.
     */
    static boolean showFirstOption ;
    static boolean showSecondOption;

    public interface DialogCallBack {

        void onFirstClick();

        void onSecondClick();
    }


    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stores all three arguments statically before building. A later create therefore also changes
     * the flags seen by an earlier dialog that has not yet been shown.
     */
    public static PayDialog create(Activity activity ,boolean showFirstOption ,boolean showSecondOption) {
        PayDialog.activity = activity;
        PayDialog.showFirstOption = showFirstOption;
        PayDialog.showSecondOption = showSecondOption;
        instance = new PayDialog(activity, R.style.dialog3);
        instance.setContentView(R.layout.dialog_pay);
        // Edits the window attributes in place: full width, height wrapped to content, anchored at
        // the bottom.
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
        firstOption = (TextView) instance.findViewById(R.id.btn_1);
        secondOption = (TextView) instance.findViewById(R.id.btn_2);


        // GONE rather than INVISIBLE, so a hidden option takes no space in the layout.
        firstOption.setVisibility(showFirstOption ? View.VISIBLE : View.GONE);
        secondOption.setVisibility(showSecondOption ? View.VISIBLE : View.GONE);


        firstOption.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before setCallBack are ignored.
                        if (callBack != null) {
                            callBack.onFirstClick();
                        }
                    }
                }
        );

        secondOption.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onSecondClick();
                        }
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
    public void hide() {
        super.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }



    /**
     * Empty body, so losing window focus neither dismisses the dialog nor does anything else.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void show() {
        // Shows nothing until create has stored an activity.
        if (activity != null) {
            super.show();
        }
    }
}
