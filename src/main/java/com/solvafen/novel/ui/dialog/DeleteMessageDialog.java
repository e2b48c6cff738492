/*
 * Asks the user to confirm deleting a message in a centered dialog with submit and cancel buttons.
 * createDialog builds the dialog and stores it and the calling activity in static fields. onCreate
 * then wires the buttons through initViews. Submit only calls DialogCallBack.onSubmit and leaves
 * closing to the caller. Cancel, outside touches and loss of window focus dismiss the dialog.
 */
package com.solvafen.novel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.solvafen.novel.R;

import app.core.ServiceInitializer;

/**
 * 这个类是删除消息
 */
public class DeleteMessageDialog extends Dialog {
    static DeleteMessageDialog instance;
    //回调
    DialogCallBack callBack;
    View line1;
    View line2;

    //确认按钮
    TextView submitView;

    //取消按钮
    TextView cancelView;


    //声明需要使用的activity
    static Activity activity;

    public DeleteMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call replaces the static instance, and that instance is what the cancel handler
     * dismisses.
     */
    public static DeleteMessageDialog createDialog(Activity activity1) {
        activity = activity1;

        instance = new DeleteMessageDialog(activity, R.style.dialog2);
        instance.setContentView(R.layout.dialog_message_delete);

        Window window = instance.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;

        instance.setCanceledOnTouchOutside(true);

        new AlertDialog.Builder(activity).setCancelable(true);

        return instance;
    }


    /**
     * 初始化
     */
    private void initViews() {

        ServiceInitializer.getExistingInstance();
        CardView layoutView = instance.findViewById(R.id.layout);
        TextView titleView = instance.findViewById(R.id.title);

        line1 = instance.findViewById(R.id.line1);
        line2 = instance.findViewById(R.id.line2);

        submitView = instance.findViewById(R.id.submit);
        cancelView = instance.findViewById(R.id.cancel);


        //设置确认
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit does not dismiss; a callback that wants the dialog gone has to close it
                // itself.
                if (callBack != null) {
                    callBack.onSubmit();
                }

            }
        });

        //设置取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing to the callback; closing the dialog is its only effect.
                instance.dismiss();
            }
        });

    }

    /**
     * 设置回调方法
     *
     * @param callBack
     */
    public void setCallBack(DeleteMessageDialog.DialogCallBack callBack) {
        // Can be set before or after showing, since the click handlers read the field at tap time.
        this.callBack = callBack;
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
        if (instance == null) {
            return;
        }
        // Losing focus to any other window closes the dialog, so it does not stay behind a newer
        // one.
        if (!hasFocus) {
            dismiss();
        }
    }


    //显示对话框
    @Override
    public void show() {

        // Does nothing until createDialog has recorded an activity.
        if (activity == null) return;
        else super.show();

    }

    //对话框的回调接口
    public interface DialogCallBack {


        void onSubmit();

    }
}
